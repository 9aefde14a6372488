/*
 * Shows a summary of the bookings held in the shared BookingsList, lets the user apply a coupon or
 * gift card, and then sends the booking either to payment or straight to a booking request. The
 * confirm button opens the terms fragment. Once the terms are accepted, a positive total brings up
 * a confirmation dialog: its positive choice hands off to InfoUser, while its negative choice,
 * like a zero total, builds a Bookings request, asks for an email and posts it. After a successful
 * post, the returned booking ids are stored locally, the device token is attached to them and a
 * calendar event is added, before an exit dialog closes the screen. Discount codes are checked in
 * GetDiscount and priced in procesaDescuentos, which writes the discounted total into
 * cantidadTotal; that text is read back later as the amount to charge, and opcion tells the shared
 * DialogAvisos callbacks which dialog answered.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import mx.com.talsanor.tribike.Adapters.BookingsDetailAdapter;
import mx.com.talsanor.tribike.Database_Models.DatabaseOperations;
import mx.com.talsanor.tribike.Retrofit.Booking.Booking;
import mx.com.talsanor.tribike.Retrofit.Booking.Bookings;
import mx.com.talsanor.tribike.Retrofit.Booking.Event;
import mx.com.talsanor.tribike.Retrofit.Booking.Payment;
import mx.com.talsanor.tribike.Retrofit.Booking.ResponseBookings;
import mx.com.talsanor.tribike.Retrofit.Booking.Store;
import mx.com.talsanor.tribike.Retrofit.Device.AttachDevice;
import mx.com.talsanor.tribike.Retrofit.Device.Device;
import mx.com.talsanor.tribike.Retrofit.Log;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.ServiceGenerator;
import mx.com.talsanor.tribike.Retrofit.ValidateCode.Coupon;
import mx.com.talsanor.tribike.Retrofit.ValidateCode.ValidateCode;
import mx.com.talsanor.tribike.Utilities.BookingsList;
import mx.com.talsanor.tribike.Utilities.DialogAvisos;
import mx.com.talsanor.tribike.Utilities.DialogDiscount;
import mx.com.talsanor.tribike.Utilities.Evento;
import mx.com.talsanor.tribike.Utilities.ReservacionDetail;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingsDetail extends AppCompatActivity implements DialogAvisos.Acciones, TerminosCondiciones.OnFragmentInteractionListener, DialogDiscount.Acciones {

    BookingsList bookingsList;
    TypeFaceApp tFA;
    /**
     * eventoReservacion and event hold the same Evento singleton. The first supplies the header
     * name; the second supplies the id, name and date used for the request and the calendar entry.
     */
    Evento eventoReservacion = Evento.getInstance();
    Evento event = Evento.getInstance();
    /**
     * True while the terms fragment is on the back stack, so that onBackPressed pops it instead of
     * dropping a booking.
     */
    boolean isShowingTerms;
    Bookings bookings;
    Payment paymet = new Payment();
    ProgressDialog pDialog;
    /**
     * Displayed total with its grouping commas removed, parsed into the request total in
     * cargarDatosReservacion.
     */
    String cantidadTotalAux;
    @BindView(R.id.cantidad_total_tv_bd) TextView cantidadTotal;
    /**
     * Request code for InfoUser. Both onActivityResult and negativeOption's finishActivity(1) rely
     * on this value being 1.
     */
    private static final int BOOKING_STATUS = 1;
    MyApiEndpointInterface apiService;
    /**
     * 0 while the payment confirmation dialog is up, and 1 once mostrarDialogoSalida has shown the
     * exit dialog.
     */
    int opcion = 0;
    String ciudad = "";
    Double costoConDescuento;
    Integer discount;
    /**
     * Replaced by the coupon that GetDiscount returns. Its code is checked to decide whether a
     * coupon applies.
     */
    Coupon couponDiscount;
    /**
     * descuento is the coupon's fraction (20 becomes 0.2), descuentoCupon is the money that
     * fraction removes, and giftCardAmount is the part of the gift card spent; procesaDescuentos
     * resets all three.
     */
    Double descuento, descuentoCupon, giftCardAmount;
    mx.com.talsanor.tribike.Retrofit.ValidateCode.GiftCard giftCard;
    /**
     * Total left after the coupon and gift card, exactly as it is written into cantidadTotal.
     */
    BigDecimal cantidadTotalDescuento;
    Double unitPrice;
    /**
     * Full total before any code, kept by positiveOption so it can be restored on return from
     * InfoUser or on recreation.
     */
    Double totalSinDescuentos;
    /**
     * Start and end of the calendar entry, built by separarFecha in the form
     * year-month-dayTHH:mmZ.
     */
    String fechaI = "";
    String fechaF = "";
    /**
     * Source of the text from which obtenerCiudad and separarFecha take the booking dates.
     */
    ReservacionDetail reservacion = ReservacionDetail.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookings_detail);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        bookingsList = BookingsList.getInstance();
        // Recreated after positiveOption: the list holds the discounted total and the codes that
        // this new screen no longer has, so the full total comes back without them.
        if (savedInstanceState != null && savedInstanceState.containsKey("totalSinDescuentos")) {
            totalSinDescuentos = savedInstanceState.getDouble("totalSinDescuentos");
            bookingsList.setTotalPrice(totalSinDescuentos);
            bookingsList.setGiftCard(null);
            for (Booking bookingCopy : bookingsList.getBookingsList()) {
                bookingCopy.setCoupon(null);
            }
        }
        tFA = new TypeFaceApp(this);

        TextView evento = (TextView) findViewById(R.id.evento_reservacion_tv_bd);
        setTypeface(tFA, evento);
        TextView tienda = (TextView) findViewById(R.id.tienda_reservacion_tv_bd);
        setTypeface(tFA, tienda);
        TextView total = (TextView) findViewById(R.id.total_tv_bd);
        setTypeface(tFA, total);
        setTypeface(tFA, cantidadTotal);

        Button confirmar = (Button) findViewById(R.id.confirmar_boton);
        Button descuento = (Button) findViewById(R.id.button_discount_bd);
        confirmar.setTypeface(tFA.typeFaceRegular());
        descuento.setTypeface(tFA.typeFaceRegular());

        // The terms go into fragment_holder_bd on the back stack, so a back press removes them;
        // the flag tells onBackPressed to leave the booking list alone that time.
        confirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TerminosCondiciones tyc = new TerminosCondiciones();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder_bd, tyc, "terminos").addToBackStack(null).commit();
                isShowingTerms = true;
            }
        });

        descuento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any earlier discount dialog is removed first, so only one is ever shown under
                // this tag.
                FragmentManager manager = getFragmentManager();
                Fragment frag = manager.findFragmentByTag("descuento");
                if (frag != null) {
                    manager.beginTransaction().remove(frag).commit();
                }
                DialogDiscount dialogoDescuento = new DialogDiscount();
                dialogoDescuento.setContexto(BookingsDetail.this);
                dialogoDescuento.show(manager, "descuento");
            }
        });

        setHeaderBooking(evento, tienda, cantidadTotal);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.booking_detail_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        rellenarCampos(bookingsList, mRecyclerView);
        // Fresh gift card and coupon objects mean no code is applied yet. procesaDescuentos and
        // cargarDatosReservacion can therefore read them before any validation has happened.
        giftCard = new mx.com.talsanor.tribike.Retrofit.ValidateCode.GiftCard();
        couponDiscount = new Coupon();
        cantidadTotalDescuento = new BigDecimal(0.0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Set only once positiveOption has run. onCreate uses its presence to undo the discount
        // left in the shared list.
        super.onSaveInstanceState(outState);
        if (totalSinDescuentos != null) {
            outState.putDouble("totalSinDescuentos", totalSinDescuentos);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super pops the terms fragment when it is showing, and otherwise finishes this screen. In
        // that second case the last booking in the shared list is removed and all codes are
        // cleared, so the list must hold at least one booking.
        super.onBackPressed();
        if (!isShowingTerms) {
            bookingsList.getBookingsList().remove(bookingsList.getBookingsList().size() - 1);
            bookingsList.setGiftCard(null);
            for (Booking bookingCopy : bookingsList.getBookingsList()) {
                bookingCopy.setCoupon(null);
            }
        } else {
            isShowingTerms = false;
        }
    }

    /**
     * opcion 0 is the payment confirmation dialog from terminosAceptados. Its negative choice
     * books with payment type 1 and asks for an email. opcion 1 is the exit dialog shown after the
     * calendar entry, which closes the screen and, through RESULT_OK, the booking form.
     */
    @Override
    public void negativeOption() {
        if (opcion == 0) {
            FragmentManager manager = getFragmentManager();
            Fragment frag = manager.findFragmentByTag("Dialogo");
            if (frag != null) {
                manager.beginTransaction().remove(frag).commit();
            }
            // A fresh request each time. cargarDatosReservacion fills it from the shared list and
            // the displayed total before the email dialog sends it.
            bookings = new Bookings();
            cargarDatosReservacion();
            dialogoEmail("");
        } else {
            FragmentManager manager = getFragmentManager();
            Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_dialogo_evento));
            if (frag != null) {
                manager.beginTransaction().remove(frag).commit();
            }
            // finishActivity(1) closes any activity this one started with request code 1, which is
            // the code used for InfoUser.
            finishActivity(1);
            setResult(RESULT_OK);
            finish();
        }


    }

    @Override
    public void positiveOption() {

        FragmentManager manager = getFragmentManager();
        Fragment frag = manager.findFragmentByTag("Dialogo");
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }

        // The displayed total is formatted with grouping commas, which are stripped before
        // parsing. The discounted figure then replaces the list's total price for InfoUser; the
        // full one is kept for coming back.
        String tempVal = cantidadTotal.getText().toString().replaceAll(",", "");
        totalSinDescuentos = bookingsList.getTotalPrice();
        bookingsList.setTotalPrice(Double.valueOf(tempVal));
        unitPrice = bookingsList.getUnitPrice();

        // Every booking first gets the full unit price as a card payment with status 0. The coupon
        // loops below overwrite some or all of these payments.
        for (Booking bookingCopy : bookingsList.getBookingsList()) {
            paymet = new Payment();
            paymet.setPayment(unitPrice);
            paymet.setPaymentType("tarjeta");
            paymet.setPaymentStatus("0");

            bookingCopy.setPayment(paymet);
        }

        if (couponDiscount.getCode() != null) {
            // Only the first getBikes() bookings get the coupon and the reduced payment, the unit
            // price less the coupon's percentage, as in procesaDescuentos. With 3 bookings and
            // bikes 2, these are bookings 0 and 1. When bikes is 0 or exceeds the booking count,
            // all bookings get them.
            if (couponDiscount.getBikes() <= bookingsList.getBookingsList().size() && couponDiscount.getBikes() != 0) {
                for (int count = 0; count < couponDiscount.getBikes(); count++) {
                    discount = couponDiscount.getDiscount();
                    paymet = new Payment();
                    // With a unit price of 500 and a discount of 20, the payment is 500 - 500 * 20
                    // / 100 = 400.
                    paymet.setPayment(unitPrice - unitPrice * discount / 100);
                    paymet.setPaymentType("tarjeta");
                    paymet.setPaymentStatus("0");

                    bookingsList.getBookingsList().get(count).setCoupon(couponDiscount);
                    bookingsList.getBookingsList().get(count).setPayment(paymet);
                }

            } else {


                for (Booking bookingCopy : bookingsList.getBookingsList()) {
                    discount = couponDiscount.getDiscount();
                    bookingCopy.setCoupon(couponDiscount);
                    paymet = new Payment();
                    paymet.setPayment(unitPrice - unitPrice * discount / 100);
                    paymet.setPaymentType("tarjeta");
                    paymet.setPaymentStatus("0");

                    bookingCopy.setPayment(paymet);
                }
            }

        }

        // The gift card's balance is replaced by giftCardAmount, the part procesaDescuentos
        // actually spent, before the card goes into the list.
        if (giftCard.getCode() != null) {
            giftCard.setBalance(giftCardAmount);
            bookingsList.setGiftCard(giftCard);
        }

        // InfoUser works from the shared list, and its result comes back in onActivityResult under
        // BOOKING_STATUS.
        Intent intentInfoUser = new Intent(this, InfoUser.class);
        startActivityForResult(intentInfoUser, BOOKING_STATUS);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == BOOKING_STATUS) {
            // Success from InfoUser is passed on to this screen's caller.
            if (resultCode == RESULT_OK) {
                Intent resultado = new Intent();
                setResult(RESULT_OK, resultado);
                finish();
            } else {
                // Back without paying: a code validated now is taken from the full total again.
                bookingsList.setTotalPrice(totalSinDescuentos);
            }
        }
    }

    @Override
    public void terminosAceptados() {

        // The amount to pay is taken from the displayed, possibly discounted text rather than from
        // the list.
        String tempTotal = cantidadTotal.getText().toString().replaceAll(",", "");

        // A positive amount asks whether to pay now. A total brought to zero by codes skips
        // payment and books directly.
        if (Double.valueOf(tempTotal) > 0) {
            opcion = 0;
            FragmentManager manager = getFragmentManager();
            Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_dialogo_salida));
            if (frag != null) {
                manager.beginTransaction().remove(frag).commit();
            }
            DialogAvisos dialogAvisos = new DialogAvisos();
            dialogAvisos.setContexto(this);
            dialogAvisos.setTitle(getString(R.string.titulo_dialogo_confirmar));
            dialogAvisos.setBody(getString(R.string.cuerop_dialogo_conformar));
            dialogAvisos.show(manager, getString(R.string.etiqueta_dialogo_salida));
        } else {
            bookings = new Bookings();
            cargarDatosReservacion();
            // Set after cargarDatosReservacion, which always writes payment type 1, so a zero
            // total is sent as type 0.
            bookings.setPaymentType(0);
            dialogoEmail("");
        }
    }

    @Override
    public void terminosRechazados() {
        // Removes the terms fragment and tells the user that the terms are required to go on.
        android.support.v4.app.Fragment frag = getSupportFragmentManager().findFragmentByTag("terminos");
        if (frag != null) {
            getSupportFragmentManager().beginTransaction().remove(frag).commit();
        }
        Toast.makeText(this, "Debes aceptar los t\u00e9rminos y condiciones para poder continuar con la reservaci\u00f3n.", Toast.LENGTH_SHORT).show();

    }

    private void setTypeface(TypeFaceApp tfa, TextView textView) {
        textView.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
    }

    private void setHeaderBooking(TextView evento, TextView tienda, TextView total) {
        evento.setText(eventoReservacion.getName());
        tienda.setText(bookingsList.getStoreName());
        // Grouped with two decimals: 1500 shows as 1,500.00 where the locale groups with commas.
        // Every reader of cantidadTotal strips the commas before parsing.
        total.setText(String.format("%,.2f",
                bookingsList.getTotalPrice()));
    }

    private void rellenarCampos(BookingsList bookingsList, RecyclerView mRecyclerView) {
        BookingsDetailAdapter mAdapter = new BookingsDetailAdapter(this, bookingsList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Shows an email prompt prefilled with correoAtleta. On Aceptar with a valid address it posts
     * the bookings field, which cargarDatosReservacion must have filled beforehand.
     */
    public void dialogoEmail(String correoAtleta) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.email_booking,
                (ViewGroup) findViewById(R.id.layout_email));
        TextView mensaje = (TextView) layout.findViewById(R.id.email_booking_tv);
        final EditText email = (EditText) layout.findViewById(R.id.email_booking_et);
        email.setHint(getString(R.string.hint_correo));
        mensaje.setTypeface(tFA.typeFaceRegular());
        email.setTypeface(tFA.typeFaceLight());

        if (correoAtleta != null)
            email.setText(correoAtleta);

        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // An invalid address makes validarEmailBooking reopen this dialog with the typed
                // text, and nothing is sent.
                if (validarEmailBooking(email.getText().toString())) {
                    showProgressDialog();


                    bookings.setPaymentEmail(email.getText().toString());

                    MyApiEndpointInterface apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);
                    Call<ResponseBookings> call = apiService.createBooking(bookings);

                    call.enqueue(new Callback<ResponseBookings>() {


                        @Override
                        public void onResponse(Call<ResponseBookings> call, Response<ResponseBookings> response) {
                            dismissProgressDialog();
                            // With no body the booking is treated as failed, and none of the
                            // follow-up steps run.
                            if (response.body() == null) {
                                Toast.makeText(BookingsDetail.this, "Error. Intentelo nuevamente", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The order is: store the returned ids locally, attach this device to
                            // them, then add the calendar entry, whose path ends in the exit
                            // dialog.
                            guardarReservacionesDB(response.body().getBookings());
                            registrartoken(response.body().getBookings());
                            agendarEvento();
                        }

                        @Override
                        public void onFailure(Call<ResponseBookings> call, Throwable t) {

                            dismissProgressDialog();
                            Toast.makeText(BookingsDetail.this, "Error. Intentelo nuevamente", Toast.LENGTH_SHORT).show();

                        }
                    });
                }

            }
        });
        builder.setView(layout).show();
    }

    /**
     * Checks the address against Patterns.EMAIL_ADDRESS. On failure it shows a toast, reopens the
     * email dialog with the same text and returns false.
     */
    private boolean validarEmailBooking(String email) {
        boolean isCorrect = true;
        Pattern pattern;
        if (email != null) {
            pattern = Patterns.EMAIL_ADDRESS;
            if (!pattern.matcher(email).matches()) {
                Toast.makeText(this, getString(R.string.email_incorrecto), Toast.LENGTH_LONG).show();
                dialogoEmail(email);
                isCorrect = false;
            }
        } else {
            Toast.makeText(this, getString(R.string.email_booking_empty), Toast.LENGTH_LONG).show();
            dialogoEmail(email);
            isCorrect = false;
        }
        return isCorrect;
    }

    /**
     * Fills bookings with the event, store, unit price, displayed total and payment type 1. It
     * also rewrites every booking's payment in the shared list the way positiveOption does, but
     * with type "1" instead of "tarjeta".
     */
    private void cargarDatosReservacion() {
        Event eventBooking = new Event();
        Store storeBooking = new Store();
        eventBooking.setEventID(event.getEventID());
        eventBooking.setEventName(event.getName());
        storeBooking.setStoreID(bookingsList.getStoreId());
        storeBooking.setStoreName(bookingsList.getStoreName());
        bookings.setBookings(bookingsList.getBookingsList());
        bookings.setEvent(eventBooking);
        bookings.setStore(storeBooking);
        bookings.setUnitPrice(bookingsList.getUnitPrice());

        cantidadTotalAux = cantidadTotal.getText().toString();

        if (cantidadTotalAux.contains(","))
            cantidadTotalAux = cantidadTotalAux.replaceAll(",", "");

        bookings.setTotalPrice(Double.valueOf(cantidadTotalAux));
        bookings.setPaymentType(1);

        unitPrice = bookingsList.getUnitPrice();

        for (Booking bookingCopy : bookingsList.getBookingsList()) {
            paymet = new Payment();
            paymet.setPayment(unitPrice);
            paymet.setPaymentType("1");
            paymet.setPaymentStatus("0");

            bookingCopy.setPayment(paymet);
        }

        // Same split as in positiveOption: the first getBikes() bookings get the coupon and the
        // reduced price, or all bookings do when bikes is 0 or exceeds the count.
        if (couponDiscount.getDiscount() != null) {
            if (couponDiscount.getBikes() <= bookingsList.getBookingsList().size() && couponDiscount.getBikes() != 0) {
                for (int count = 0; count < couponDiscount.getBikes(); count++) {
                    discount = couponDiscount.getDiscount();
                    paymet = new Payment();
                    paymet.setPayment(unitPrice - unitPrice * discount / 100);
                    paymet.setPaymentType("1");
                    paymet.setPaymentStatus("0");

                    bookingsList.getBookingsList().get(count).setCoupon(couponDiscount);
                    bookingsList.getBookingsList().get(count).setPayment(paymet);
                }

            } else {
                for (Booking bookingCopy : bookingsList.getBookingsList()) {
                    discount = couponDiscount.getDiscount();
                    paymet = new Payment();
                    paymet.setPayment(unitPrice - unitPrice * discount / 100);
                    paymet.setPaymentType("1");
                    paymet.setPaymentStatus("0");

                    bookingCopy.setCoupon(couponDiscount);
                    bookingCopy.setPayment(paymet);
                }
            }
        }

        // The balance sent is giftCardAmount. With a card of 1000 against a cost of 800, the
        // balance sent is 800.00.
        if (giftCard.getBalance() != null) {
            giftCard.setBalance(giftCardAmount);

            bookings.setGiftCard(giftCard);
        }

    }

    /**
     * Stores each booking id returned by the server through DatabaseOperations, with one insert
     * per id.
     */
    private void guardarReservacionesDB(List<Integer> bookingsIds) {
        DatabaseOperations dbOperations = DatabaseOperations.getInstance(this);

        for (Integer bookingsIdsSearch : bookingsIds) {
            dbOperations.insertaBookingId(bookingsIdsSearch);
        }
    }

    /**
     * Created once and reused by both the booking post and the discount checks. It cannot be
     * cancelled, so every path that shows it must call dismissProgressDialog.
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
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Called by DialogDiscount with the entered code and whether it is a gift card. The dialog is
     * closed before the lookup starts.
     */
    @Override
    public void validateCode(String codigo, boolean isGC) {
        dismissDialogDiscount();
        new GetDiscount(codigo, isGC).execute();
    }

    @Override
    public void cancelarDescuento() {
        dismissDialogDiscount();
    }

    public void dismissDialogDiscount() {
        FragmentManager manager = getFragmentManager();
        Fragment frag = manager.findFragmentByTag("descuento");
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }
    }

    /**
     * Checks a coupon or gift card code on the server off the main thread. On success it stores
     * the code and reprices the total.
     */
    private class GetDiscount extends AsyncTask<Void, Void, Response<ValidateCode>> {

        String codigo;
        boolean isGC;

        private GetDiscount(String codigo, boolean isGC) {
            this.codigo = codigo;
            this.isGC = isGC;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Response<ValidateCode> doInBackground(Void... params) {

            // Points the service generator at the base URL from resources before building the
            // client.
            ServiceGenerator.changeApiBaseUrl(getResources().getString(R.string.url_service_generator));
            apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);
            Call<ValidateCode> call = apiService.getDiscount(codigo, isGC);
            Response<ValidateCode> response = null;

            try {
                // A synchronous call is allowed here because doInBackground runs off the main
                // thread. Any exception leaves the response null.
                response = call.execute();

            } catch (Exception e) {
                //Si no hay conexion a internet
                android.util.Log.e("ERROR", "Json error");
            }

            return response;
        }

        @Override
        protected void onPostExecute(Response<ValidateCode> discountResponse) {
            super.onPostExecute(discountResponse);
            dismissProgressDialog();

           // A null response or body only closes the progress dialog. A log flagged as an error
           // shows its message and keeps the current codes.
           if (discountResponse != null && discountResponse.body() != null && !discountResponse.body().getLog().getIsError()){

               if (isGC){
                   Toast.makeText(BookingsDetail.this, discountResponse.body().getLog().getMessage() + discountResponse.body().getGiftCard().getBalance(), Toast.LENGTH_LONG).show();
                   // Replaces any earlier gift card. A coupon validated before is kept, and
                   // procesaDescuentos applies both together.
                   giftCard = discountResponse.body().getGiftCard();

               }else{
                   Toast.makeText(BookingsDetail.this, discountResponse.body().getLog().getMessage() + ". Descuento: "+ discountResponse.body().getCoupon().getDiscount() +". Bicicletas: "+discountResponse.body().getCoupon().getBikes()+". Usos: "+discountResponse.body().getCoupon().getUses(), Toast.LENGTH_LONG).show();
                   couponDiscount = discountResponse.body().getCoupon();

               }

               //Se calcula el monto del descuento (cupon o giftcard)
               procesaDescuentos(discountResponse);

           }else if (discountResponse != null && discountResponse.body() != null && discountResponse.body().getLog().getIsError()){
               Toast.makeText(BookingsDetail.this, discountResponse.body().getLog().getMessage(), Toast.LENGTH_LONG).show();
           }


        }
    }

    /**
     * Recomputes the displayed total from the list's total price each time, so a second code does
     * not stack on an already discounted figure. Example: 3 bookings at 500 give a total of 1500;
     * a 20% coupon with bikes 2 and uses 1 gives descuento 0.2, and since 2 < 3, descuentoCupon =
     * 2 * 0.2 * 500 = 200, so costoConDescuento = 1300.
     */
    private void procesaDescuentos(Response<ValidateCode> discountResponse) {

        descuentoCupon = 0.0;
        giftCardAmount = 0.0;
        descuento = 0.0;

        if (couponDiscount.getCode() != null) //Paso 1
            descuento = Double.valueOf(couponDiscount.getDiscount()) / 100;  //Paso 2

        // A coupon with no uses left still sets descuento, but removes nothing from the total.
        if (couponDiscount.getCode() != null && couponDiscount.getUses() > 0 ) {  //Paso 3

            // Bikes 0 discounts every booking, fewer bikes than bookings discounts only that many,
            // and any larger bike count is capped at the booking count.
            if (couponDiscount.getBikes() == 0) //Paso 4
                descuentoCupon = ((bookingsList.getBookingsList().size() * descuento) * bookingsList.getUnitPrice()); //Paso 5
            else if (couponDiscount.getBikes() < bookingsList.getBookingsList().size())//Paso 6
                descuentoCupon = (((couponDiscount.getBikes() * descuento) * bookingsList.getUnitPrice())); //Paso 7
            else
                descuentoCupon = ((bookingsList.getBookingsList().size() * descuento ) * bookingsList.getUnitPrice()); // Paso 9
        }

        costoConDescuento = bookingsList.getTotalPrice() - descuentoCupon;

        // Continuing the example with a gift card of 1000: since 1300 >= 1000, the total becomes
        // 300 and all 1000 is spent. With a card of 2000, the total becomes 0 and only 1300.00 is
        // spent.
        if (giftCard.getCode() != null) { //Paso 1 Desea usar Giftcard

            if (costoConDescuento >= giftCard.getBalance()) { //Paso 2 Cambia el total por la diferencia entre total con descuentos y el monto de la GiftCard
                cantidadTotalDescuento = BigDecimal.valueOf(costoConDescuento - giftCard.getBalance()); //Paso 3 Este valor toma el costo con descuento menos el GiftCard, dado que el costo con descuento es mayor al GiftCard
                giftCardAmount = giftCard.getBalance() ; //Paso 4... se usa todo el GiftCard
            } else {
                cantidadTotalDescuento = new BigDecimal(0.0);
                // Rounded to two decimals with Locale.US, so the decimal point parses back with
                // Double.valueOf.
                giftCardAmount = Double.valueOf(String.format(Locale.US, "%.2f", costoConDescuento)); //Paso 4 el GiftCard solo se usa una parte por qure el costo es menor al GiftCard
            }

        } else {
            cantidadTotalDescuento = BigDecimal.valueOf(costoConDescuento);

        }


        // terminosAceptados, positiveOption and cargarDatosReservacion read this text back as the
        // amount to charge.
        cantidadTotal.setText(String.format(Locale.getDefault(), "%,.2f", cantidadTotalDescuento));
    }

    public void agendarEvento() {
        String info;
        info = reservacion.getInformacion();
        // Called for its side effect: through separarFecha it sets fechaI and fechaF from the
        // reservation text.
        obtenerCiudad(info);

        // Without calendar permission, it requests permission with code 1 and inserts no event
        // yet; onRequestPermissionsResult goes on from there.
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_CALENDAR}, 1);
        }else {

            Calendar cal = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            // 'Z' is a quoted literal here, so the times are read in the device's default time
            // zone.
            SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
            // If parsing fails, any calendar not yet set keeps the current time.
            try {
                Date fecha = formato.parse(fechaI);
                cal.setTime(fecha);
                fecha = formato.parse(fechaF);
                cal2.setTime(fecha);
                System.out.println("fecha I "+fechaI+ " fechaF "+fechaF+"nombre "+event.getName());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            ContentResolver cr = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, cal.getTimeInMillis());
            values.put(CalendarContract.Events.DTEND, cal2.getTimeInMillis());
            values.put(CalendarContract.Events.TITLE, event.getName());
            values.put(CalendarContract.Events.DESCRIPTION, fechaTriatlon());
            // Written into calendar id 1 with a fixed time zone and with the description from
            // fechaTriatlon. The exit dialog follows the insert.
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "America/Mexico_City");

            cr.insert(CalendarContract.Events.CONTENT_URI, values);
            mostrarDialogoSalida();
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
     * Takes the text before the first digit as the city and passes the rest to separarFecha. For
     * "Centro 12 y 13 de marzo de 7:00 a 12:00 hrs." the city is "Centro " and the rest starts at
     * "12". With no digit at all, ciudad keeps its old value and separarFecha gets an empty
     * string.
     */
    public String obtenerCiudad(String info){
        int x;
        for (x = 0; x<info.length();x++){
            if(isNumeric("" + info.charAt(x))) {
                ciudad = info.substring(0, x);
                break;
            }
        }
        separarFecha(info.substring(x,info.length()));
        return ciudad;
    }

    public void separarFecha(String info){
        String dias="",auxDia="", mes="", hora="", aHoras[] = null;

        // With "horario" present, only the days and the month text before that word are taken, and
        // no hours are read.
        if(info.contains("horario")){
            String[] arregloFecha = info.split(" de ");
            if (arregloFecha.length > 1) {
                dias = arregloFecha[0];
                mes = arregloFecha[1].split("horario")[0];
            }
        }else{
            // Otherwise the text splits on " de " into days, month and hours. In the example, the
            // hours "7:00 a 12:00 hrs." lose "hrs." and their spaces to become "7:00a12:00", which
            // splits on "a" into 7:00 and 12:00.
            String[] arregloFecha = info.split(" de ");

            if (arregloFecha.length > 2) {
                dias = arregloFecha[0];
                mes = arregloFecha[1];
                hora = arregloFecha[2];
            }

            if(hora.contains("hrs"))
                hora=hora.replace("hrs.","");

            if(hora.contains(" "))
                hora=hora.replace(" ","");

            if(hora.contains("a"))
               aHoras = hora.split("a");
        }

        String diaI , diaF;

        System.out.println("len "+dias.length() );

        // A day part longer than two characters is a list. "12 y 13" and "12, 13" both become
        // "12,13", giving a first day of 12 and a last day of 13. A single day such as "12" is
        // used for both start and end.
        if(dias.length()>2){

            if(dias.contains("y"))
                auxDia = dias.replaceAll("y",",");
            else
                auxDia = dias;
            if(auxDia.contains(" "))
                auxDia = auxDia.replaceAll(" ","");

            String[] aDias = auxDia.split(",");

            diaI = aDias[0];
            diaF = aDias[aDias.length-1];
        }else{
            diaI=dias;
            diaF=dias;
        }

        // When hours are present, the range runs from the first hour to the last; otherwise it
        // covers whole days from 00:00 to 23:59. The example yields year-3-12T7:00Z and
        // year-3-13T12:00Z, with the month left unpadded.
        if(aHoras != null){
            fechaI=obtenerAno()+"-"+convertirMes(mes)+"-"+diaI+"T"+aHoras[0]+"Z";
            fechaF=obtenerAno()+"-"+convertirMes(mes)+"-"+diaF+"T"+aHoras[aHoras.length-1]+"Z";
        }else {
            fechaI=obtenerAno()+"-"+convertirMes(mes)+"-"+diaI+"T00:00Z";
            fechaF=obtenerAno()+"-"+convertirMes(mes)+"-"+diaF+"T23:59Z";
        }
    }
    /**
     * Reads the event date as month/day/year and returns its year, or one less when the month is
     * 1, so the calendar dates for a January event are placed in the year before.
     */
    public int obtenerAno(){
        String[] fecha= event.getDate().split("/");
        int mes=Integer.parseInt(fecha[0]);
        int ano=Integer.parseInt(fecha[2]);
        if(mes==1)
            ano--;
        return ano;
    }

    /**
     * Returns 1 to 12 for the first Spanish month name contained in the text, or 0 when none is
     * found.
     */
    public int convertirMes(String mes){
        int numMes = 0;
        String[] meses = {"enero","febrero","marzo","abril","mayo","junio","julio","agosto","septiembre","octubre","noviembre","diciembre"};
        for(int x = 0; x<meses.length;x++){
            if(mes.contains(meses[x])){
                numMes = x+1;
                break;
            }
        }
        return numMes;
    }

    /**
     * True when the whole string parses as an int. obtenerCiudad passes it one character at a
     * time, so there it detects a digit.
     */
    private static boolean isNumeric(String cadena) {
        boolean resultado;
        try {
            Integer.parseInt(cadena);
            resultado = true;
        } catch (NumberFormatException excepcion) {
            resultado = false;
        }
        return resultado;
    }
    /**
     * Sets opcion to 1 before showing, so this dialog's negative button leads to the exit branch
     * of negativeOption. The positive button is set not visible.
     */
    private void mostrarDialogoSalida(){
        opcion = 1;
        FragmentManager manager = getFragmentManager();
        Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_dialogo_evento));
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }
        DialogAvisos dialogAvisos = new DialogAvisos();
        dialogAvisos.setContexto(this);
        dialogAvisos.setTitle(getString(R.string.titulo_evento));
        dialogAvisos.setBody(getString(R.string.mensaje_evento));
        dialogAvisos.setPositiveText(getString(R.string.boton_afirmativo_evento));
        dialogAvisos.setNegativeText(getString(R.string.boton_afirmativo_evento));
        dialogAvisos.setVisiblepositiveButton(false);
        dialogAvisos.setBackgroundNegative(true);
        dialogAvisos.show(manager, getString(R.string.etiqueta_dialogo_evento));

    }

    /**
     * Builds the calendar description from the event date read as month/day/year: month 3 and day
     * 15 give "15/Mar/" followed by the year. The month must be 1 to 12 to index the array.
     */
    public String fechaTriatlon(){
        String texto = "Recolección de tu bicicleta, El triatlón  es ";
        String[] meses= {"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
        String[] fecha= event.getDate().split("/");
        int mes=Integer.parseInt(fecha[0]);
        return texto+fecha[1]+"/"+meses[mes-1]+"/"+fecha[2];
    }

    //Registra el token del dispositivo en el servidor para las reservaciones
    public void registrartoken(List<Integer> bookingsIds){
        System.out.println("registrando token");

        ServiceGenerator.changeApiBaseUrl(getResources().getString(R.string.url_service_generator));
        apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);

        // The Device carries the OS name, the model and the token from getToken. Its version
        // starts as the Android release and is replaced by the app's versionName when the package
        // lookup succeeds.
        String MODEL = Build.MODEL;
        String ANDROID= Build.VERSION.RELEASE;
        String TOKEN = getToken();
        Device device = new Device();

        device.setSO_Name("Android");
        device.setModel(MODEL);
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


        System.out.println("entre");
        AttachDevice attachDevice = new AttachDevice();
        attachDevice.setBookingsIDs(bookingsIds);
        attachDevice.setDevice(device);

        // The reply is only logged. A failure shows a toast but does not stop the booking flow,
        // which has already moved on to the calendar entry.
        Call<Log> call = apiService.addDeviceToBookings(attachDevice);
        call.enqueue(new Callback<Log>() {
            @Override
            public void onResponse(Call<Log> call, Response<Log> response) {
                System.out.println("mensaje "+response.message());
            }

            @Override
            public void onFailure(Call<Log> call, Throwable throwable) {
                System.out.println("mensaje error "+ throwable.getMessage());
                Toast.makeText(BookingsDetail.this, "Error: "+throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Returns the "token" column of the last row, the newest token, or "" when there is no cursor
     * or no row.
     */
    private String getToken(){
        DatabaseOperations dbOperations = DatabaseOperations.getInstance(this);
        Cursor c = dbOperations.getToken();
        String token = "";
        if(c!=null && c.moveToLast()) {
            token = c.getString(c.getColumnIndex("token"));
        }
        if(c!=null)
            c.close();
        return token;
    }
}
