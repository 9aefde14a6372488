/*
 * Takes the payer's details and card for the bookings held in the shared BookingsList and Evento
 * singletons, turns the card into a Conekta token and posts the bookings. onCreate fills the
 * Bookings request with the event, store, prices and per-booking payments, and shows the subtotal
 * and total. The pay button validates the form, shows a progress dialog and asks Conekta for a
 * token. The token callback completes the same Bookings object and sends createBooking. On success
 * the returned ids are saved locally and attached to this device, a calendar event is added, and
 * the exit dialog's button finishes the activity with RESULT_OK.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codetroopers.betterpickers.expirationpicker.ExpirationPickerBuilder;
import com.codetroopers.betterpickers.expirationpicker.ExpirationPickerDialogFragment;

import io.conekta.conektasdk.Card;
import io.conekta.conektasdk.Conekta;
import io.conekta.conektasdk.Token;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mx.com.talsanor.tribike.Database_Models.DatabaseOperations;
import mx.com.talsanor.tribike.Retrofit.Booking.Booking;
import mx.com.talsanor.tribike.Retrofit.Booking.Bookings;
import mx.com.talsanor.tribike.Retrofit.Booking.Event;
import mx.com.talsanor.tribike.Retrofit.Booking.Payment;
import mx.com.talsanor.tribike.Retrofit.Booking.PaymentUser;
import mx.com.talsanor.tribike.Retrofit.Booking.ResponseBookings;
import mx.com.talsanor.tribike.Retrofit.Booking.Store;
import mx.com.talsanor.tribike.Retrofit.Device.AttachDevice;
import mx.com.talsanor.tribike.Retrofit.Device.Device;
import mx.com.talsanor.tribike.Retrofit.Log;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.ServiceGenerator;
import mx.com.talsanor.tribike.Utilities.BookingsList;
import mx.com.talsanor.tribike.Utilities.DialogAvisos;
import mx.com.talsanor.tribike.Utilities.Evento;
import mx.com.talsanor.tribike.Utilities.ReservacionDetail;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoUser extends AppCompatActivity implements ExpirationPickerDialogFragment.ExpirationPickerDialogHandler, DialogAvisos.Acciones {

    private static final int BOOKING_STATUS = 1;
    /**
     * Process-wide singletons shared with the earlier booking screens; this activity only reads
     * event, reservation text, store, prices and the booking list from them.
     */
    Evento event = Evento.getInstance();
    ReservacionDetail reservacion = ReservacionDetail.getInstance();
    BookingsList bookingsList = BookingsList.getInstance();
    //Objetos retrofit
    MyApiEndpointInterface apiService;
    //Modelos retrofit
    Bookings bookings;
    /**
     * Replaced by a new Payment for every booking in cargarDatosReservacion, so after that loop it
     * refers to the last booking's payment.
     */
    Payment paymet = new Payment();
    Double unitPrice;
    Integer discount;

    @BindView(R.id.evento_reservacion_tv_iu)
    TextView evento;
    @BindView(R.id.tienda_reservacion_tv_iu)
    TextView tienda;

    //Formulario
    @BindView(R.id.nombre_tv_iu)
    TextView nombre;
    @BindView(R.id.correo_tv_iu)
    TextView correo;
    @BindView(R.id.telefono_tv_iu)
    TextView telefono;
    @BindView(R.id.tarjeta_tv_iu)
    TextView tarjeta;
    @BindView(R.id.cvc_tv_iu)
    TextView codigo;
    @BindView(R.id.expiracion_tv_iu)
    TextView fechaExpiracion;
    @BindView(R.id.pagar_boton)
    Button botonPagar;


    //Valores capturados
    @BindView(R.id.nombre_iu)
    EditText nombreValor;
    @BindView(R.id.correo_iu)
    EditText correoValor;
    @BindView(R.id.telefono_iu)
    EditText telefonoValor;
    @BindView(R.id.tarjeta_iu)
    EditText tarjetaValor;
    @BindView(R.id.cvc_iu)
    EditText codigoValor;
    @BindView(R.id.expiracion_iu)
    EditText fechaExpiracionValor;
    @BindView(R.id.selector_fecha_caducidad)
    ImageButton selectorFechaCaducidad;

    //Aviso de cargo
    @BindView(R.id.advise_charge_tv_iu_fl)
    TextView adviseFL;
    @BindView(R.id.advise_charge_tv_iu_sl)
    TextView adviseSL;

    //Totales
    @BindView(R.id.subtotal_tv_iu)
    TextView subtotal;
    @BindView(R.id.total_tv_iu)
    TextView total;

    //Objetos de uso
    TypeFaceApp tFA;
    ProgressDialog pDialog;

    /**
     * Text length just before an edit, recorded by the watcher's beforeTextChanged so
     * afterTextChanged can tell typing (longer) from deleting (shorter).
     */
    private int longitud = 0;
    /**
     * Filled by obtenerCiudad and separarFecha from the reservation text; fechaI and fechaF are
     * then parsed by agendarEvento as the calendar event's start and end.
     */
    String ciudad="";
    String fechaI="";
    String fechaF="";

    /**
     * Keeps the card field grouped as "1234 5678 9012 3456" while the user types.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            longitud = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Detached while the text is rewritten, because setText would call this watcher again
            // and recurse; it is attached again at the end.
            tarjetaValor.removeTextChangedListener(this);

            //Se insertan espacios cada cuatro dígitos
            String cardN = s.toString();
            String reemplazo= "";

            // Only when text grew: reaching 4, 9 or 14 characters appends the separator, so typing
            // "1234" becomes "1234 " with the cursor moved to the end. Deleting back past a space
            // adds nothing.
            if (longitud < cardN.length()) {
                if (cardN.length() == 4) {
                    cardN = cardN.concat(" ");
                    tarjetaValor.setText(cardN);
                    tarjetaValor.setSelection(tarjetaValor.getText().length());
                } else if (cardN.length() == 9) {
                    cardN = cardN.concat(" ");
                    tarjetaValor.setText(cardN);
                    tarjetaValor.setSelection(tarjetaValor.getText().length());
                } else if (cardN.length() == 14) {
                    cardN = cardN.concat(" ");
                    tarjetaValor.setText(cardN);
                    tarjetaValor.setSelection(tarjetaValor.getText().length());
                }
            }

            // Covers text that reaches 5, 10 or 15 characters with no space at the group boundary,
            // as after deleting a space and typing a digit: "12345" becomes "1234 5". If the
            // earlier block just added a space, that position holds ' ' and nothing changes.
            if (cardN.length() == 5 && cardN.charAt(4) != ' ') {
                reemplazo = cardN.substring(0, 4) + " " + cardN.substring(4, cardN.length());
                tarjetaValor.setText(reemplazo);
                tarjetaValor.setSelection(tarjetaValor.getText().length());
            }
            if (cardN.length() == 10 && cardN.charAt(9) != ' ') {
                reemplazo = cardN.substring(0, 9) + " " + cardN.substring(9, cardN.length());
                tarjetaValor.setText(reemplazo);
                tarjetaValor.setSelection(tarjetaValor.getText().length());
            }
            if (cardN.length() == 15 && cardN.charAt(14) != ' ') {
                reemplazo = cardN.substring(0, 14) + " " + cardN.substring(14, cardN.length());
                tarjetaValor.setText(reemplazo);
                tarjetaValor.setSelection(tarjetaValor.getText().length());
            }

            tarjetaValor.addTextChangedListener(this);
        }
    };

    @OnClick(R.id.pagar_boton)
    public void generarReservacion() {

        // The progress dialog is shown only here, before tokenizing; each exit of the token and
        // booking callbacks dismisses it. When validation fails this general toast follows the
        // more specific one from validarCampos.
        if (validarCampos()) {
            showProgressDialog();
            enviarInfoReservacion();

        } else {
            Toast.makeText(this, "Existe algún error, revise la información proporcionada.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the month/year picker starting at the current year; the choice comes back through
     * onDialogExpirationSet.
     */
    @OnClick(R.id.selector_fecha_caducidad)
    public void seleccionarCaducidad() {
        Calendar c = Calendar.getInstance();
        int CurrentYear = c.get(Calendar.YEAR);

        ExpirationPickerBuilder epb = new ExpirationPickerBuilder()
                .setFragmentManager(getSupportFragmentManager())
                .setStyleResId(R.style.MyCustomBetterPickersDialogs)
                .setMinYear(CurrentYear);
        epb.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_user);
        // Fields must be bound before the watcher, typefaces and texts below are applied to them.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tarjetaValor.addTextChangedListener(watcher);

        tFA = new TypeFaceApp(this);

        setTypeFace(tFA);

        // Created before cargarDatosReservacion, which fills it; the token callback later adds the
        // token and payer to this same object.
        bookings = new Bookings();

        //se cargan datos de la reservacion
        setHeaderBooking();
        cargarDatosReservacion();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onDialogExpirationSet(int reference, int year, int monthOfYear) {
        // Writes the expiry as two-digit month and year, for example month 3 and year 2027 give
        // "03/2027"; validarCampos and splitExpirationDate rely on the "/" in it.
        fechaExpiracionValor.setText(String.format("%02d", monthOfYear) + "/" + year);
    }

    /*Función para cambiar el tipo de letra de los objetos visibles*/
    private void setTypeFace(TypeFaceApp tfa) {
        evento.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        tienda.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);

        nombre.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        correo.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        telefono.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        tarjeta.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        codigo.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        fechaExpiracion.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        botonPagar.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);

        nombreValor.setTypeface(tfa.typeFaceRegular());
        correoValor.setTypeface(tfa.typeFaceRegular());
        telefonoValor.setTypeface(tfa.typeFaceRegular());
        tarjetaValor.setTypeface(tfa.typeFaceRegular());
        codigoValor.setTypeface(tfa.typeFaceRegular());
        fechaExpiracionValor.setTypeface(tfa.typeFaceRegular());

        adviseFL.setTypeface(tfa.typeFaceLight());
        adviseSL.setTypeface(tfa.typeFaceLight());

        subtotal.setTypeface(tfa.typeFaceRegular());
        total.setTypeface(tfa.typeFaceRegular());
    }

    /*Función para mostrar el evento y la tienda de la reservacion*/
    private void setHeaderBooking() {
        evento.setText(event.getName());
        tienda.setText(bookingsList.getStoreName());
    }

    /*Validación de campos*/
    private boolean validarCampos() {
        boolean valido = false;

        if (nombreValor.getText().toString().length() > 10) {
            if (validarEmail(correoValor.getText().toString())) {
                if (validarTelefono(telefonoValor.getText().toString())) {
                    if (validarTarjeta(tarjetaValor.getText().toString())) {
                        if (codigoValor.getText().toString().length() == 3) {

                            // The expiry comes from the picker as "MM/yyyy"; without it there is
                            // no month and year to give the card.
                            if (fechaExpiracionValor.getText().toString().contains("/")) {
                                valido = true;
                            } else {
                                Toast.makeText(this, "Formato de fecha inválido", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(this, "N\u00e9mero CVC no valido", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "N\u00e9mero de tarjeta no valido", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            Toast.makeText(this, "Longitud del nombre muy corta.", Toast.LENGTH_SHORT).show();
        }


        return valido;
    }

    /**
     * Drops spaces and hyphens and requires 16 characters that parse as a long; 16 digits always
     * fit in a long. "4242 4242 4242 4242" passes, a 15-digit number or one containing a letter
     * does not.
     */
    private boolean validarTarjeta(String numero) {
        boolean valido = false;
        //Se quitan los espacios y los guiones
        String cadenaSinEspacios = numero.replaceAll(" ", "").replaceAll("-", "");

        if (cadenaSinEspacios.length() == 16) {
            try {
                Long.valueOf(cadenaSinEspacios);
                valido = true;
            } catch (Exception e) {

            }
        }


        return valido;
    }

    /**
     * Matches the whole string against Android's email pattern; an empty string fails the match
     * and shows the incorrect-email toast.
     */
    private boolean validarEmail(String email) {
        boolean valido = true;
        if (email != null) {
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Toast.makeText(InfoUser.this, getString(R.string.email_incorrecto), Toast.LENGTH_LONG).show();
                valido = false;
            }
        } else {
            Toast.makeText(InfoUser.this, getString(R.string.email_booking_empty), Toast.LENGTH_LONG).show();
            valido = false;
        }
        return valido;
    }

    /**
     * Matches the whole text against Android's general phone pattern, which allows digits with
     * common separators.
     */
    private boolean validarTelefono(String telefono) {
        boolean valido = true;
        if (telefono != null) {
            if (!Patterns.PHONE.matcher(telefono).matches()) {
                Toast.makeText(InfoUser.this, "Formato de telefono invalido", Toast.LENGTH_LONG).show();
                valido = false;
            }
        } else {
            Toast.makeText(InfoUser.this, "No se puede dejar vacío ningun campo", Toast.LENGTH_LONG).show();
            valido = false;
        }
        return valido;
    }

    //separa el mes y el año de la fecha de expiración
    private String[] splitExpirationDate(String expirationDate) {
        String[] splittedDate;
        splittedDate = expirationDate.split("/");
        return splittedDate;
    }

    private void cargarDatosReservacion() {
        Event eventBooking = new Event();
        Store storeBooking = new Store();

        // A fixed factor of 1.035 is applied to the total. For example, a total of 200 shows as
        // 207.00, rounded half-even to two decimals. The subtotal shows the unscaled total. The
        // factor is the exact decimal 1.035, not the nearest double just below it.
        BigDecimal discount = BigDecimal.valueOf(1.035);
        // Overwritten by the calculation below before it is read.
        BigDecimal totalPrice = discount;

        eventBooking.setEventID(event.getEventID());
        eventBooking.setEventName(event.getName());

        storeBooking.setStoreID(bookingsList.getStoreId());
        storeBooking.setStoreName(bookingsList.getStoreName());

        // The booking list object itself is shared, so the loop below changes the same Booking
        // objects the Bookings request sends.
        bookings.setBookings(bookingsList.getBookingsList());
        bookings.setEvent(eventBooking);
        bookings.setStore(storeBooking);
        bookings.setUnitPrice(bookingsList.getUnitPrice());
        bookings.setTotalPrice(bookingsList.getTotalPrice());
        bookings.setPaymentType(2);

        unitPrice = bookingsList.getUnitPrice();

        // Every booking gets its own Payment, type "Tarjeta" and status "0", for the amount that
        // BookingsDetail set: the unit price, less the coupon's percentage where it applies.
        for (Booking bookingCopy : bookingsList.getBookingsList()) {
            paymet = new Payment();

            paymet.setPayment(bookingCopy.getPayment().getPayment());
            paymet.setPaymentType("Tarjeta");
            paymet.setPaymentStatus("0");

            bookingCopy.setPayment(paymet);
        }

        //campo para el giftcard
        if (bookingsList.getGiftCard() != null) {
            if (bookingsList.getGiftCard().getCode() != null) {
                bookings.setGiftCard(bookingsList.getGiftCard());
            }

        }

        //se calcula el total
        totalPrice = BigDecimal.valueOf(bookingsList.getTotalPrice()).multiply(discount).setScale(2, BigDecimal.ROUND_HALF_EVEN);

        subtotal.setText(getString(R.string.subtotal_iu).concat(String.valueOf(bookings.getTotalPrice())));
        total.setText(getString(R.string.total_iu).concat(String.valueOf(totalPrice)));

    }

    /*Función para generar token con conekta*/
    private void enviarInfoReservacion() {

        String token = "";
        // Conekta needs the public key before collectDevice and token creation; the token is
        // produced asynchronously and delivered to the listener set below.
        Conekta.setPublicKey(getString(R.string.public_key));
        Conekta.collectDevice(this);
        // The number is sent as digits only, and month and year come from the "MM/yyyy" expiry
        // field, for example "4242424242424242", "03", "2027".
        Card card = new Card(nombreValor.getText().toString(), ajustarFormatoTarjeta(tarjetaValor.getText().toString()),
                codigoValor.getText().toString(), splitExpirationDate(fechaExpiracionValor.getText().toString())[0],
                splitExpirationDate(fechaExpiracionValor.getText().toString())[1]);
        Token token1 = new Token(this);

        token1.onCreateTokenListener(new Token.CreateToken() {
            @Override
            public void onCreateTokenReady(JSONObject jsonObject) {

                // Any failure in this block, including a token reply without an "id" key, lands in
                // the catch, which closes the progress dialog and shows a generic error.
                try {
                    //se almacena el token
                    bookings.setTokenID(jsonObject.getString("id"));
                    PaymentUser paymentUser = new PaymentUser();
                    paymentUser.setName(nombreValor.getText().toString());
                    paymentUser.setEmail(correoValor.getText().toString());
                    paymentUser.setPhone(telefonoValor.getText().toString());
                    bookings.setPaymentUser(paymentUser);
                    bookings.setPaymentEmail(correoValor.getText().toString());

                    //Servicio para envio de datos
                    apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);
                    // The request body is the Bookings object prepared in cargarDatosReservacion
                    // plus the token and payer set just above.
                    Call<ResponseBookings> call = apiService.createBooking(bookings);
                    call.enqueue(new Callback<ResponseBookings>() {
                        @Override
                        public void onResponse(Call<ResponseBookings> call, Response<ResponseBookings> response) {
                            dismissProgressDialog();
                            // A response with no body, such as an error status, ends the flow here
                            // with the response message; nothing is stored and no event is
                            // scheduled.
                            if (response.body() == null) {
                                Toast.makeText(InfoUser.this, "Error." + response.message(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Success runs three steps in order: store the returned ids, attach
                            // this device to them in a separate request, then add the calendar
                            // event, which leads to the exit dialog.
                            guardarReservacionesDB(response.body().getBookings());
                            //Envia token y bookings id
                            InfoUser.this.registrartoken(response.body().getBookings());
                            //Se agenda el evento
                            agendarEvento();
                        }

                        @Override
                        public void onFailure(Call<ResponseBookings> call, Throwable t) {
                            dismissProgressDialog();
                            System.out.println("error " + t.getMessage());
                            Toast.makeText(InfoUser.this, "Error." + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch (Exception ex) {
                    System.out.println("error " + ex.getMessage());
                    dismissProgressDialog();
                    //Mostrar el error
                    Toast.makeText(InfoUser.this, getString(R.string.error_info_reservacion), Toast.LENGTH_SHORT).show();
                }

            }
        });
        token1.create(card);
    }

    /**
     * Recomputes ciudad, fechaI and fechaF from the reservation text on every call, so the retry
     * from onRequestPermissionsResult works from the same dates.
     */
    public void agendarEvento(){
        String info = reservacion.getInformacion();

        obtenerCiudad(info);

        //verificar si el permiso esta activado
        if (ActivityCompat.checkSelfPermission(getBaseContext(),
                Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            //Solicitar el permiso; onRequestPermissionsResult goes on from there
            ActivityCompat.requestPermissions(InfoUser.this,
                    new String[]{Manifest.permission.WRITE_CALENDAR},
                    1);
        } else {

            // The body ends with break, so it runs once per call.
            while (true){

                Calendar cal = Calendar.getInstance();
                Calendar cal2 = Calendar.getInstance();

                // The trailing Z is a literal, so the times are read in the device's default time
                // zone. Numeric fields accept unpadded values when parsing, so "2025-3-12T7:00Z"
                // parses.
                SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
                try {
                    Date fecha = formato.parse(fechaI);
                    cal.setTime(fecha);

                    fecha = formato.parse(fechaF);
                    cal2.setTime(fecha);

                    System.out.println("fecha I "+ fechaI +" fechaF "+fechaF + "nombre "+ event.getName());

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            ContentResolver cr = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, cal.getTimeInMillis());
            values.put(CalendarContract.Events.DTEND, cal2.getTimeInMillis());
            values.put(CalendarContract.Events.TITLE, event.getName());
            values.put(CalendarContract.Events.DESCRIPTION, fechaTriatlon());
            // Inserts into the calendar with id 1, timed in the America/Mexico_City zone, with the
            // pickup text from fechaTriatlon as description.
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            values.put(CalendarContract.Events.EVENT_TIMEZONE,"America/Mexico_City");
            Uri url = cr.insert(CalendarContract.Events.CONTENT_URI, values);

            // The exit dialog is shown whether or not the insert returned a row.
            mostrarDialogoSalida();

            // url is null when the calendar refused the event.
            System.out.println("url 2 " + url);

                break;

          }


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer to agendarEvento's request: once granted the event is added; either way the
        // booking ends with the exit dialog.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                agendarEvento();
            } else {
                mostrarDialogoSalida();
            }
        }
    }

    /**
     * Reads the event date as month/day/year: "3/15/2025" becomes "...es 15/Mar/2025". A month
     * outside 1 to 12 throws ArrayIndexOutOfBoundsException.
     */
    public String fechaTriatlon(){
        String[] fecha;
        String texto = "Recolección de tu bicicleta, El triatlón  es ";
        String[] meses = {"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
        fecha = event.getDate().split("/");
        int mes = Integer.parseInt(fecha[0]);
        return texto+fecha[1]+"/"+meses[mes-1]+"/"+fecha[2];
    }

    /**
     * Everything before the first digit is the city, and the text from that digit on holds the
     * dates. For "Monterrey 12 y 13 de marzo de 7:00 a 12:00 hrs." ciudad is "Monterrey " and
     * separarFecha gets "12 y 13 de marzo de 7:00 a 12:00 hrs.". With no digit, ciudad keeps its
     * previous value and separarFecha gets an empty string.
     */
    public String obtenerCiudad(String info){
        int x;
        for(x=0; x<info.length(); x++){
            if(isNumeric(""+info.charAt(x))){
                ciudad = info.substring(0,x);
                break;
            }
        }
        //El resto de la cadena contiene las fechas
        separarFecha(info.substring(x,info.length()));
        return ciudad;
    }
    /**
     * Splits the date text on " de " into days, month and hours, then builds fechaI and fechaF.
     */
    public void separarFecha(String info){
        String [] arregloFecha = null;
        String dias = "";
        String mes = "";
        String hora = "";
        String[] aHoras = null;
        String diaI = "";
        String diaF = "";
        String auxDia = "";

        System.out.println("info "+info);
        // With "horario", only the days and the month before "horario" are read, and the hours
        // stay empty, so the event covers whole days.
        if(info.contains("horario")){
            arregloFecha = info.split(" de ");
            if(arregloFecha.length>1){
                dias = arregloFecha[0];
                mes =arregloFecha[1].split("horario")[0];
                System.out.println("tengo horario "+mes);

            }

        }
        else {
             arregloFecha = info.split(" de ");
            // Without "horario" at least three parts are needed; otherwise days, month and hours
            // stay empty, which gives month 0 below.
            if(arregloFecha.length>2){
                dias = arregloFecha[0];
                mes = arregloFecha[1];
                hora = arregloFecha[2];
            }
            // Trace for "7:00 a 12:00 hrs.": removing "hrs." and the spaces gives "7:00a12:00",
            // split on "a" into "7:00" and "12:00". Hours need the colon form to match the parse
            // pattern used in agendarEvento.
            if(hora.contains("hrs")){
                hora = hora.replace("hrs.","");
            }
            if(hora.contains(" ")){
                hora = hora.replace(" ","");
            }
            if(hora.contains("a")){
                aHoras = hora.split("a");
            }


        }

        System.out.println("len "+dias.length());
        // More than two characters means a day list such as "12 y 13" or "12, 13". A "y" becomes
        // a comma, spaces are dropped, and the first and last entries become the start and end
        // days. Shorter text is a single day used for both.
        if (dias.length()>2){
            if (dias.contains("y")) {
                auxDia = dias.replaceAll("y", ",");
            } else {
                auxDia = dias;
            }
            if (auxDia.contains(" ")) {
                auxDia = auxDia.replaceAll(" ", "");
            }
            String[] aDias = auxDia.split(",");
            diaI=aDias[0];
            // "12 y 13" becomes "12,13", so diaI is "12" and diaF "13"; "12, 13, 14" gives 12 and
            // 14.
            diaF=aDias[aDias.length-1];
        }else{
            diaI = dias;
            diaF = dias;
        }
        System.out.println("fecha del evento "+event.getDate());

        if(aHoras != null){
            // Builds "year-month-dayTHH:mmZ", which must match the pattern parsed in
            // agendarEvento. The month comes from convertirMes without zero padding, for example
            // "-3-12T9:00Z". Both strings replace fechaI and fechaF, so a second call gives the
            // same dates.
            fechaI= obtenerAno()+"-"+convertirMes(mes)+"-"+diaI+"T"+aHoras[0]+"Z";
            fechaF= obtenerAno()+"-"+convertirMes(mes)+"-"+diaF+"T"+aHoras[aHoras.length-1]+"Z";
        }else {
            // Without hours the range runs from 00:00 of the first day to 23:59 of the last.
            fechaI= obtenerAno()+"-"+convertirMes(mes)+"-"+diaI+"T00:00Z";
            fechaF= obtenerAno()+"-"+convertirMes(mes)+"-"+diaF+"T23:59Z";
        }

        System.out.println("dias "+fechaI+" final "+fechaF+" mes "+ mes + " hora "+hora);




    }
    /**
     * Year taken from the event date "month/day/year"; when that month is 1 the year is reduced by
     * one, so "1/20/2026" yields 2025.
     */
    public int obtenerAno(){
        String[] fecha;
        fecha = event.getDate().split("/");
        int mes = Integer.parseInt(fecha[0]);
        int anio = Integer.parseInt(fecha[2]);
        if(mes==1){ anio -= 1;}
        return  anio;
    }
    /**
     * Returns 1 to 12 for the first Spanish month name contained in the text, so "marzo " or
     * "marzo horario" both give 3; no match returns 0.
     */
    public int convertirMes(String mes){
        int numMes = 0;
        String[] meses = {"enero","febrero","marzo","abril","mayo","junio","julio","agosto","septiembre","octubre","noviembre","diciembre"};
       for(int x=0; x<meses.length; x++){
           if(mes.contains(meses[x])){
                numMes = x+1;
               break;
           }
       }
       return numMes;
    }


    /**
     * Used one character at a time by obtenerCiudad: digits pass, while letters, spaces and signs
     * fail.
     */
    private static boolean isNumeric(String cadena) {
        boolean valido = false;

        try {
            Integer.parseInt(cadena);
            valido = true;
        } catch (NumberFormatException excepcion) {
        }

        return valido;
    }

    /*La función elimina los espacios, los guiones y los puntos*/
    private String ajustarFormatoTarjeta(String numeroTarjeta) {
        return numeroTarjeta.replaceAll(" ", "").replaceAll("-", "").replaceAll("\\.", "");
    }

    /**
     * The dialog is built once and reused; it cannot be cancelled by the user, so every path after
     * it must call dismissProgressDialog.
     */
    private void showProgressDialog() {

        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.enviando_info));
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }

    private void dismissProgressDialog() {
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * All ids are inserted inside one transaction; setTransactionSuccessful is reached only after
     * every insert returns, and endTransaction runs even when one throws.
     */
    private void guardarReservacionesDB(List<Integer> bookingsIds) {
        DatabaseOperations dbOperations = DatabaseOperations.getInstance(this);
        try {
            dbOperations.getDB().beginTransaction();
            for (Integer bookingsIdsSearch : bookingsIds) {
                dbOperations.insertaBookingId(bookingsIdsSearch);
            }

            dbOperations.getDB().setTransactionSuccessful();

        } finally {
            // Este bloque siempre se ejecutará, incluso si ocurre alguna excepción
            // Esta llamada cierra la transacción
            dbOperations.getDB().endTransaction();
        }
    }

    /**
     * Any dialog already under the same tag is removed first so only one is shown. Only the
     * negative button is visible, and its click reaches negativeOption.
     */
    private void mostrarDialogoSalida() {
        // Etiqueta del dialogo
        final String ETIQUETA_DIALOGO = getString(R.string.etiqueta_dialogo_evento);

        FragmentManager manager = getFragmentManager();
        Fragment frag = manager.findFragmentByTag(ETIQUETA_DIALOGO);
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }

        //Se crea una nueva instancia
        DialogAvisos dialogAvisos = new DialogAvisos();

        dialogAvisos.setContexto(this);

        //Seteo de parametros
        dialogAvisos.setTitle(getString(R.string.titulo_evento));
        dialogAvisos.setBody(getString(R.string.mensaje_evento));
        dialogAvisos.setPositiveText(getString(R.string.boton_afirmativo_evento));
        dialogAvisos.setNegativeText(getString(R.string.boton_afirmativo_evento));
        dialogAvisos.setVisiblepositiveButton(false);
        dialogAvisos.setBackgroundNegative(true);

        /** Mostrando el dialfrag*/
        dialogAvisos.show(manager, ETIQUETA_DIALOGO);
    }

    @Override
    public void positiveOption() {

    }

    /**
     * Removes the exit dialog and closes this screen with RESULT_OK for the caller.
     */
    @Override
    public void negativeOption() {
        final String ETIQUETA_DIALOGO_PMA = getString(R.string.etiqueta_dialogo_evento);
        FragmentManager manager = getFragmentManager();
        Fragment frag = manager.findFragmentByTag(ETIQUETA_DIALOGO_PMA);
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }

        //Se envia resultado satisfactorio
        Intent resultado = new Intent();
        setResult(RESULT_OK, resultado);
        finish();
    }

    /**
     * Sets the shared base URL in ServiceGenerator before building the service, so services it
     * creates afterwards use that URL as well. The reply is only logged and a failure only shows a
     * toast; the booking is already complete.
     */
    public void registrartoken(List<Integer> bookingsIds){
        ServiceGenerator.changeApiBaseUrl(getResources().getString(R.string.url_service_generator));
        apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);

        String MODEL = Build.MODEL;
        String ANDROID = Build.VERSION.RELEASE;
        String TOKEN = getToken();

        Device device = new Device();
        device.setSO_Name("Android");
        device.setModel(MODEL);
        // First set to the Android release, then replaced by the app's version name when the
        // package lookup succeeds.
        device.setVersion(ANDROID);
        device.setToken(TOKEN);

        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName;
            System.out.println(versionName);
            device.setVersion(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        AttachDevice attachDevice = new AttachDevice();
        attachDevice.setBookingsIDs(bookingsIds);
        attachDevice.setDevice(device);

        final Call<Log> call = apiService.addDeviceToBookings(attachDevice);

        call.enqueue(new Callback<Log>() {
            @Override
            public void onResponse(Call<Log> call, Response<Log> response) {
                System.out.println("mensaje "+response.message());
            }

            @Override
            public void onFailure(Call<Log> call, Throwable throwable) {
                System.out.println("mensaje error "+throwable.getMessage());
                Toast.makeText(InfoUser.this,"Error: "+throwable.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Returns the token column of the last row the cursor holds, or an empty string when the
     * cursor is null or empty; the cursor is closed either way.
     */
    private String getToken(){
        DatabaseOperations dbOperations = DatabaseOperations.getInstance(InfoUser.this);
        Cursor c= dbOperations.getToken();
        String token="";

        if(c!=null){
            if(c.moveToLast()){
                token=c.getString(c.getColumnIndex("token")) ;
            }
            c.close();
        }

        return token;
    }
}
