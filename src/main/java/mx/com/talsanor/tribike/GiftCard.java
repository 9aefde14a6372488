/*
 * Collects a gift card's recipient, amount and the buyer's card details, and keeps a total label
 * showing the amount multiplied by 1.035 as it is typed. The pay button runs validarInfo, then
 * shows a blocking progress dialog and calls enviarInfoReservacion, which tokenizes the card with
 * Conekta. Inside the token callback it builds a PurchaseGiftCard and sends it through Retrofit,
 * and the Retrofit callbacks close the dialog. The views bound by ButterKnife, pDialog and the
 * longitud counter used by the card-number watcher are the state these steps share.
 */
package mx.com.talsanor.tribike;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.Calendar;

import mx.com.talsanor.tribike.Retrofit.GiftCard.PurchaseGiftCard;
import mx.com.talsanor.tribike.Retrofit.GiftCard.Purchaser;
import mx.com.talsanor.tribike.Retrofit.GiftCard.Recipient;
import mx.com.talsanor.tribike.Retrofit.Log;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.ServiceGenerator;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the expiration picker's handler so that the picker opened by seleccionarFecha can
 * hand its result to onDialogExpirationSet.
 */
public class GiftCard extends AppCompatActivity implements ExpirationPickerDialogFragment.ExpirationPickerDialogHandler {

    //Views de texto
    @BindView(R.id.titulo_tv_gc)
    TextView titulo;
    @BindView(R.id.beneficiario_tv_gc)
    TextView beneficiarioTV;
    @BindView(R.id.correo_b_tv_gc)
    TextView correoBTV;
    @BindView(R.id.monto_tv_gc)
    TextView montoTV;
    @BindView(R.id.tarjetah_tv_gc)
    TextView tarjetahTV;
    @BindView(R.id.correo_th_tv_gc)
    TextView correoThTV;
    @BindView(R.id.telefono_tv_gc)
    TextView telefonoThTV;
    @BindView(R.id.tarjeta_tv_gc)
    TextView numeroTTV;
    @BindView(R.id.cvc_tv_gc)
    TextView cvcTV;
    @BindView(R.id.expiracion_tv_gc)
    TextView expiracionTV;
    @BindView(R.id.advise_charge_tv_gc_fl)
    TextView adviseChargeFL;
    @BindView(R.id.advise_charge_tv_gc_sl)
    TextView adviseChargeSL;
    @BindView(R.id.total_tv_gc)
    TextView totalGC;

    //Views editTexts
    @BindView(R.id.beneficiario_gc)
    EditText beneficiario;
    @BindView(R.id.correo_b_gc)
    EditText correoB;
    @BindView(R.id.monto_gc)
    EditText monto;
    @BindView(R.id.tarjetah_gc)
    EditText tarjetahabiente;
    @BindView(R.id.correo_th_gc)
    EditText correoTh;
    @BindView(R.id.telefono_gc)
    EditText telefonoTh;
    @BindView(R.id.tarjeta_gc)
    EditText numeroTarjeta;
    @BindView(R.id.cvc_gc)
    EditText cvcTarjeta;
    @BindView(R.id.expiracion_gc)
    EditText fechaExp;

    @BindView(R.id.pagar_boton_gc)
    Button botonPagar;

    /**
     * Length of the card-number text just before the latest edit. beforeTextChanged writes it and
     * afterTextChanged compares against it to tell typing from deleting.
     */
    private int longitud = 0;
    /**
     * Upper limit on the raw amount typed in monto. It is checked before the 1.035 factor is
     * applied.
     */
    private static final double maxAmount = 5797.101449275363;
    /**
     * Null until the first payment attempt, and replaced with a new dialog on each
     * showProgressDialog call.
     */
    ProgressDialog pDialog;

    /**
     * Assigned only inside the token callback, right before the purchase request is sent.
     */
    MyApiEndpointInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card);
        // Must run before any @BindView field is used, because setTypeFace and the listener
        // registration below read those fields.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar set on the line above, so it is not null here.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Tipo de letra
        TypeFaceApp tfa = new TypeFaceApp(this);
        setTypeFace(tfa);

        //TextListeners
        numeroTarjeta.addTextChangedListener(watcher);
        // Both watchers are field initializers, so they already exist when onCreate registers
        // them. watcher spaces the card number and cantidadTotal refreshes the total label.
        monto.addTextChangedListener(cantidadTotal);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back button.
        onBackPressed();
        return true;
    }

    @OnClick(R.id.pagar_boton_gc)
    public void comprarTarjeta(){
        if (validarInfo()){
            // The dialog is shown before the asynchronous work starts and is closed only from the
            // callbacks inside enviarInfoReservacion.
            showProgressDialog();
            enviarInfoReservacion();
        }else{
            // Appears in addition to the specific toast that validarInfo may already have shown
            // for the first failed check.
            Toast.makeText(this, "Existe algún error, revise la información proporcionada.", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.selector_fecha_caducidad)
    public void seleccionarFecha(){
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);

        // The minimum year is the current calendar year, so earlier years cannot be chosen.
        ExpirationPickerBuilder epb =  new ExpirationPickerBuilder()
                .setFragmentManager(getSupportFragmentManager())
                .setStyleResId(R.style.MyCustomBetterPickersDialogs)
                .setMinYear(thisYear);
        epb.show();
    }

    @Override
    public void onDialogExpirationSet(int reference, int year, int monthOfYear) {
        // Pads the month to two digits, so month 3 becomes "03/" followed by the year.
        // validarFecha and splitExpirationDate later split this text on "/".
        fechaExp.setText(String.format("%02d", monthOfYear)+"/" + year);
    }

    /**
     * Labels get the app's regular face in bold, while the charge notes, total, inputs and button
     * get it without a style.
     */
    private void setTypeFace(TypeFaceApp tfa) {
        titulo.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        beneficiarioTV.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        correoBTV.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        montoTV.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        tarjetahTV.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        correoThTV.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        telefonoThTV.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        numeroTTV.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        cvcTV.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        expiracionTV.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        adviseChargeFL.setTypeface(tfa.typeFaceRegular());
        adviseChargeSL.setTypeface(tfa.typeFaceRegular());
        totalGC.setTypeface(tfa.typeFaceRegular());
        beneficiario.setTypeface(tfa.typeFaceRegular());
        correoB.setTypeface(tfa.typeFaceRegular());
        monto.setTypeface(tfa.typeFaceRegular());
        tarjetahabiente.setTypeface(tfa.typeFaceRegular());
        correoTh.setTypeface(tfa.typeFaceRegular());
        telefonoTh.setTypeface(tfa.typeFaceRegular());
        numeroTarjeta.setTypeface(tfa.typeFaceRegular());
        cvcTarjeta.setTypeface(tfa.typeFaceRegular());
        fechaExp.setTypeface(tfa.typeFaceRegular());
        botonPagar.setTypeface(tfa.typeFaceRegular());
    }

    /**
     * Checks fields in screen order and stops at the first failure, showing a toast for most
     * failures. Both names need at least 10 characters. The amount must parse as a double and be
     * no more than maxAmount. The phone, card number, CVC and expiry date each go through their
     * own validator.
     */
    private boolean validarInfo(){
        boolean isValid = false;

        if (beneficiario.length() >= 10){
            String email = correoB.getText().toString();
            if (validarEmail(email)){
                double totalMontoIngresado;
                try {
                    totalMontoIngresado = Double.valueOf(monto.getText().toString());
                } catch (NumberFormatException e) {
                    // Monto vacío o no numérico
                    return isValid;
                }
                // Compares the amount as typed, so a value equal to maxAmount passes.
                if (totalMontoIngresado <= maxAmount){
                    if (tarjetahabiente.length() >= 10){
                        String emailTH = correoTh.getText().toString();
                        // validarEmail shows its own toast on failure, which is why neither email
                        // check has an else branch here.
                        if (validarEmail(emailTH)){
                            if(validarTelefono(telefonoTh.getText().toString())){
                                if (validarTarjeta(numeroTarjeta.getText().toString())){
                                    if (validarCVC(cvcTarjeta.getText().toString())){
                                        if (validarFecha(fechaExp.getText().toString())){
                                            isValid = true;
                                        }
                                        else {
                                            Toast.makeText(this, "Formato de fecha inválido", Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        Toast.makeText(this, "Némero CVC no valido", Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(this, "Némero de tarjeta no valido", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(this, "Formato de teléfono incorrecto", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        //Error longitud menor a 10, debe tener nombre y apellido mínimo
                        Toast.makeText(this, "Longitud del nombre muy corta.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Concatenating the double prints all of its digits, not a rounded amount.
                    Toast.makeText(this, "La cantodad máxima a ingresar es " + maxAmount, Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            //Error longitud menor a 10, debe tener nombre y apellido mínimo
            Toast.makeText(this, "Longitud del nombre muy corta.", Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    /**
     * A null address shows the "empty" message. Any other text must match Android's EMAIL_ADDRESS
     * pattern, so blank text fails with the "incorrect" message.
     */
    private boolean validarEmail(String email){
        boolean isValid = true;
        if (email != null){
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                Toast.makeText(GiftCard.this, getString(R.string.email_incorrecto), Toast.LENGTH_LONG).show();
                isValid = false;
            }
        }else {
            Toast.makeText(GiftCard.this, getString(R.string.email_booking_empty), Toast.LENGTH_LONG).show();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Accepts any text matching Android's Patterns.PHONE expression.
     */
    private boolean validarTelefono(String telefono){
        boolean isValid = true;

        if (telefono != null){
            if(!Patterns.PHONE.matcher(telefono).matches()){
                Toast.makeText(this, "Formato de telefono invalido", Toast.LENGTH_LONG).show();
                isValid = false;
            }
        }else {
            Toast.makeText(this, "No se puede dejar vacío ningun campo", Toast.LENGTH_LONG).show();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Removes spaces and dashes, then requires exactly 16 characters that Long.valueOf can parse.
     * "4242 4242 4242 4242" becomes 16 digits and passes, while a 15-digit number fails the length
     * test.
     */
    private boolean validarTarjeta(String numeroTarjeta){
        boolean isValid = false;

        String cadenaSinEspacios = numeroTarjeta.replaceAll(" ", "");
        String cadenaSinGuiones = cadenaSinEspacios.replaceAll("-", "");

        // Sixteen digits fit in a long, so any all-digit 16-character string parses here.
        if (cadenaSinGuiones.length() == 16){
            try {
                long enteroTarjeta = Long.valueOf(cadenaSinGuiones);
                isValid = true;
            }catch (Exception e){ }
        }

        return isValid;

    }

    /**
     * Accepts any text that Integer.valueOf parses, with no length check.
     */
    private boolean validarCVC(String cvc){
        boolean isValid = false;

        try {
            int numCVC = Integer.valueOf(cvc);
            isValid=true;
        }catch (Exception e){}

        return isValid;
    }

    /**
     * Needs a "/" with an integer on each side and a month no greater than 12. "7/" splits into a
     * single element, so reading index 1 throws and the catch returns false.
     */
    private boolean validarFecha(String fechaIngresada){
        boolean isValid = true;
        if (fechaIngresada.contains("/")){
            String[] splittedDate = fechaIngresada.split("/");

            try {
                int mesExp = Integer.valueOf(splittedDate[0]);
                int añoExp = Integer.valueOf(splittedDate[1]);

                // For month 13 this toast is shown, and validarInfo then adds its own date-format
                // toast.
                if (mesExp > 12){
                    isValid = false    ;
                    Toast.makeText(this, "Mes inválido", Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){ isValid = false; }

        }else{
            isValid = false;
        }
        return isValid;
    }

    /**
     * Configures Conekta, builds a Card from the form and requests a token asynchronously. The
     * purchase request is sent only from the token listener.
     */
    private void enviarInfoReservacion(){
        String publicKey = "";
        Conekta.setPublicKey(getString(R.string.public_key));
        // Collects device data before the token request that follows.
        Conekta.collectDevice(this);

        //Conversión de fecha
        String[] splittedDate = splitExpirationDate(fechaExp.getText().toString());

        // The split yields two parts because validarInfo has already required "/" with a parseable
        // value on each side. The card number is reduced to digits by ajustarFormatoTarjeta.
        Card card = new Card(tarjetahabiente.getText().toString(),
                ajustarFormatoTarjeta(numeroTarjeta.getText().toString()),
                cvcTarjeta.getText().toString(),
                splittedDate[0],
                splittedDate[1]);

        Token token = new Token(this);

        // The listener is registered before token.create at the end of the method, so the result
        // has a receiver when it arrives.
        token.onCreateTokenListener(new Token.CreateToken(){
            @Override
            public void onCreateTokenReady(JSONObject data){
                try {
                    Recipient recipient = new Recipient();
                    Purchaser purchaser = new Purchaser();
                    PurchaseGiftCard giftCard = new PurchaseGiftCard();

                    recipient.setName(beneficiario.getText().toString());
                    recipient.setEmail(correoB.getText().toString());

                    purchaser.setName(tarjetahabiente.getText().toString());
                    purchaser.setEmail(correoTh.getText().toString());
                    purchaser.setPhone(telefonoTh.getText().toString());

                    giftCard.setRecipient(recipient);
                    giftCard.setPurchaser(purchaser);
                    // Re-parses monto; validarInfo has already confirmed it is numeric.
                    giftCard.setAmount(Double.valueOf(monto.getText().toString()));
                    // JSONObject.getString throws JSONException when "id" is missing, and the
                    // catch below turns that into the purchase-error toast.
                    giftCard.setTokenID(data.getString("id"));

                    apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);

                    Call<Log> call = apiService.getGiftCard(giftCard);
                    // enqueue runs the request asynchronously and invokes exactly one of the two
                    // callbacks.
                    call.enqueue(new Callback<Log>() {
                        @Override
                        public void onResponse(Call<Log> call, Response<Log> response) {
                            dismissProgressDialog();
                            // El cuerpo es nulo cuando el servidor responde con error
                            Log body = response.body();
                            // Falls back to the HTTP status message when there is no body. For
                            // example, a 500 response shows the server's reason phrase.
                            String mensaje = body != null ? body.getMessage() : response.message();
                            Toast.makeText(GiftCard.this, ""+mensaje, Toast.LENGTH_SHORT).show();
                            // Closes the screen after any HTTP response, including error statuses.
                            finish();
                        }

                        @Override
                        public void onFailure(Call<Log> call, Throwable t) {
                            // A network failure leaves the activity open with the form intact, so
                            // the user can tap pay again.
                            dismissProgressDialog();
                            Toast.makeText(GiftCard.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                } catch(Exception err) {
                    // Any exception while building or sending the request also closes the dialog,
                    // so the screen is not left blocked.
                    dismissProgressDialog();
                    Toast.makeText(GiftCard.this, "Error al realizar compra", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Starts tokenization; everything after this happens in onCreateTokenReady.
        token.create(card);
    }

    /**
     * Strips spaces, dashes and dots, so "1234 5678 9012 3456" becomes "1234567890123456".
     */
    private String ajustarFormatoTarjeta(String numeroTarjeta){
        String cadenaSinEspacios = numeroTarjeta.replaceAll(" ", "");
        String cadenaSinGuiones = cadenaSinEspacios.replaceAll("-", "");

        return cadenaSinGuiones.replaceAll("\\.", "");
    }

    /**
     * Returns [month, year] for text such as "03/" plus a year, as written by
     * onDialogExpirationSet.
     */
    private String[] splitExpirationDate(String expirationDate){
        String[] splittedDate = expirationDate.split("/");
        return splittedDate;
    }

    /**
     * Dismisses any earlier dialog before creating a new one, so repeated taps never stack two
     * dialogs.
     */
    private void showProgressDialog() {
        if(pDialog == null){
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.enviando_info));
            pDialog.setIndeterminate(true);
            // Not cancelable, so the back button cannot close it while the token or purchase
            // request is in progress.
            pDialog.setCancelable(false);
        }else {
            dismissProgressDialog();
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.enviando_info));
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    private void dismissProgressDialog(){
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Inserts a space after the 4th, 8th and 12th digit, producing groups of four such as "1234
     * 5678 9012 3456" (19 characters).
     */
    TextWatcher watcher = new TextWatcher() {

        // Runs before the edit is applied, so longitud holds the old length.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //Asignacion del valor de la longitud a la variable local en tiempo real
            longitud = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Removes itself while editing because setText would otherwise fire this watcher again
        // from inside itself.
        @Override
        public void afterTextChanged(Editable s) {
            /*No dejamos que se detecten los cambios mientras se modifica el texto,
            de lo contrario se crearía un bucle recursivo*/
            numeroTarjeta.removeTextChangedListener(this);

            // copiamos el valor en nueva variable nos sea mas practico el uso del text
            String cardN = s.toString();

            //Si la longitud es mayor, significa que se agregó un caracter
            if (longitud < cardN.length()) {
                //Se agrega un espacio al llegar a las posiciones 4, 9 y 14
                if (cardN.length() == 4) {
                    // Typing the fourth digit moves the length from 3 to 4, so "1234" becomes
                    // "1234 " with the cursor placed at the end.
                    cardN = cardN.concat(" ");
                    numeroTarjeta.setText(cardN);

                    //Situamos el cursor al final de la caja de texto con el metodo setSelection
                    numeroTarjeta.setSelection(numeroTarjeta.length());
                } else if (cardN.length() == 9) {
                    cardN = cardN.concat(" ");

                    numeroTarjeta.setText(cardN);
                    numeroTarjeta.setSelection(numeroTarjeta.length());
                } else if (cardN.length() == 14) {
                    cardN = cardN.concat(" ");

                    numeroTarjeta.setText(cardN);
                    numeroTarjeta.setSelection(numeroTarjeta.length());
                }

            }

            //Estos condicionales solo validan que todos los espacios esten con el caracter que debe estar
            // no contienen el concat ya que el espacio se agrega en las posiciones 4, 9 y 14
            if (cardN.length() == 5 && cardN.charAt(4) != ' ') {
                // Repairs a group whose space was lost. After deleting back to "1234" and typing
                // 5, the length is 5 with '5' at index 4, so the text becomes "1234 5".
                cardN = cardN.substring(0, 4) + " " + cardN.substring(4, cardN.length());
                numeroTarjeta.setText(cardN);
                numeroTarjeta.setSelection(numeroTarjeta.length());
            }
            if (cardN.length() == 10 && cardN.charAt(9) != ' ') {
                cardN = cardN.substring(0, 9) + " " + cardN.substring(9, cardN.length());
                numeroTarjeta.setText(cardN);
                numeroTarjeta.setSelection(numeroTarjeta.length());

            }
            if (cardN.length() == 15 && cardN.charAt(14) != ' ') {
                cardN = cardN.substring(0, 14) + " " + cardN.substring(14, cardN.length());
                numeroTarjeta.setText(cardN);
                numeroTarjeta.setSelection(numeroTarjeta.length());
            }

            // Restablecemos el TextWatcher
            numeroTarjeta.addTextChangedListener(this);
        }
    };

    /**
     * Shows monto multiplied by 1.035, rounded to two decimals, in totalGC after every edit.
     */
    TextWatcher cantidadTotal = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Starts as the bare 1.035 factor and becomes the rounded product once the amount
            // parses.
            BigDecimal valorTotal;
            double porcentajeDeCobro = 1.035;

            try {
                // valueOf takes the factor as the decimal 1.035, not the double just below it.
                valorTotal = BigDecimal.valueOf(porcentajeDeCobro);
                if (s.toString() != ""){
                    // Text that does not parse, such as a cleared field, throws here. The catch
                    // then leaves the label showing its previous total.
                    BigDecimal precioBase = BigDecimal.valueOf(Double.valueOf(s.toString()));
                    // HALF_EVEN rounds an exact half toward the even digit. An amount of 3 gives
                    // 3.1050, which becomes 3.10, while an amount of 1 gives 1.035, which becomes
                    // 1.04.
                    valorTotal = precioBase.multiply(valorTotal).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                }

                // Prefixes the total with the total_iu string resource.
                String nuevoTotal = getString(R.string.total_iu)+valorTotal;
                totalGC.setText(nuevoTotal);
            }
            catch (Exception nfe) {
                //NumberFormatException happens here
            }
        }
    };

}
