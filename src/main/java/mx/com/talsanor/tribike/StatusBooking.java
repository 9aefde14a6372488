/*
 * Shows one booking fetched from the web service and lets the user edit its athlete, bike and
 * payment data or change its status. Each onResume runs GetBookingDetail, which fills the views
 * and the athlete, bike and payment objects. The edit fragments write new values back through
 * infoAtleta/infoBicicleta, and the save handlers send updateDataBooking through apiService. A
 * status change goes through ChangeStatusBooking, from either the typed number or a scanned QR
 * code. Every confirmation dialog reports back to positiveOption/negativeOption, and the shared
 * fields opcionVista and wantClose decide what those callbacks do. apiService is assigned only
 * inside the two AsyncTasks, so the Retrofit saves need a detail fetch to have run first.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.facebook.stetho.Stetho;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.Arrays;
import java.util.List;

import mx.com.talsanor.tribike.Retrofit.BookingDetail.BookingDetail;
import mx.com.talsanor.tribike.Retrofit.Log;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.ServiceGenerator;
import mx.com.talsanor.tribike.Retrofit.UpdateDataBooking.Athlete;
import mx.com.talsanor.tribike.Retrofit.UpdateDataBooking.Bike;
import mx.com.talsanor.tribike.Retrofit.UpdateDataBooking.Payment;
import mx.com.talsanor.tribike.Retrofit.UpdateDataBooking.UpdateDataBooking;
import mx.com.talsanor.tribike.Utilities.DialogAvisos;
import mx.com.talsanor.tribike.Utilities.SharedPreferencesUtils;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusBooking extends AppCompatActivity implements FragmentAtleta.InformacionAtleta, FragmentBicicleta.InformacionBicicleta, DialogAvisos.Acciones,
        AdapterView.OnItemSelectedListener {
    @BindView(R.id.estatus_pago)
    TextView estatusPago;
    @BindView(R.id.estatus_pago_tv)
    TextView estatusPagoTV;
    @BindView(R.id.tipo_row)
    TableRow tipoRow;
    @BindView(R.id.estatus_row)
    TableRow estatusRow;
    @BindView(R.id.correo_tv_bd)
    TextView correoTV;
    @BindView(R.id.correo_bd)
    TextView correo;
    @BindView(R.id.telefono_tv_bd)
    TextView telefonoTV;
    @BindView(R.id.telefono_bd)
    TextView telefono;
    @BindView(R.id.ciudad_tv_bd)
    TextView ciudadTV;
    @BindView(R.id.ciudad_bd)
    TextView ciudad;
    @BindView(R.id.edit_bicicleta)
    TextView editarBicicleta;
    @BindView(R.id.bicicleta_id_tv)
    TextView bicicleta;
    @BindView(R.id.marca_tv_bd)
    TextView marcaTV;
    @BindView(R.id.marca_bd)
    TextView marca;
    @BindView(R.id.modelo_tv_bd)
    TextView modeloTV;
    @BindView(R.id.modelo_bd)
    TextView modelo;
    @BindView(R.id.color_tv_bd)
    TextView colorTV;
    @BindView(R.id.color_bd)
    TextView color;
    @BindView(R.id.grupo_tv_bd)
    TextView grupoTV;
    @BindView(R.id.grupo_bd)
    TextView grupo;
    @BindView(R.id.marca_rines_tv_bd)
    TextView marcaRinesTV;
    @BindView(R.id.marca_rines_bd)
    TextView marcaRines;
    @BindView(R.id.marca_llantas_tv_bd)
    TextView marcaLlantasTV;
    @BindView(R.id.marca_llantas_bd)
    TextView marcaLlantas;
    @BindView(R.id.serie_tv_bd)
    TextView serieTV;
    @BindView(R.id.serie_bd)
    TextView serie;
    @BindView(R.id.valor_bd)
    TextView valor;
    @BindView(R.id.valor_tv_bd)
    TextView valorTV;
    @BindView(R.id.seguro_tv_bd)
    TextView seguroTV;
    @BindView(R.id.seguro_bd)
    TextView seguro;
    @BindView(R.id.evento_reservacion_tv)
    TextView eventoReservacion;
    @BindView(R.id.tienda_reservacion_valor)
    TextView tiendaReservacion;
    @BindView(R.id.tienda_reservacion_tv)
    TextView tiendaReservacionTV;
    @BindView(R.id.atleta_id_db)
    TextView atleta;
    @BindView(R.id.nombre_tv_bd)
    TextView nombreTV;
    @BindView(R.id.nombre_bd)
    TextView nombre;
    @BindView(R.id.juego_rines_tv_bd)
    TextView juegoRinesTV;
    @BindView(R.id.juego_rines_bd)
    TextView rines;
    @BindView(R.id.previo_tv_bd)
    TextView previoTV;
    @BindView(R.id.previo_bd)
    TextView previo;
    @BindView(R.id.posterior_tv_bd)
    TextView posteriorTV;
    @BindView(R.id.posterior_bd)
    TextView posterior;
    @BindView(R.id.viaje_tv_bd)
    TextView viajeTV;
    @BindView(R.id.viaje_bd)
    TextView viaje;
    @BindView(R.id.backpack_tv_bd)
    TextView backpackTV;
    @BindView(R.id.backpack_bd)
    TextView backpack;
    @BindView(R.id.valet_tv_bd)
    TextView valetTV;
    @BindView(R.id.valet_bd)
    TextView valet;
    @BindView(R.id.status_entrega_tv)
    TextView statusEntrega;
    @BindView(R.id.status_id)
    EditText statusId;
    @BindView(R.id.cambiar_status)
    Button cambiarStatus;
    @BindView(R.id.guardar_cambios_boton)
    Button guardarCambios;
    @BindView(R.id.scan_qr)
    ImageButton scanQr;
    @BindView(R.id.titulo_editar_tv)
    TextView tituloEditar;
    @BindView(R.id.guardar_atleta_boton)
    Button guardarAtleta;
    @BindView(R.id.guardar_bicicleta_boton)
    Button guardarBicicleta;
    @BindView(R.id.admin_section)
    TableLayout adminSection;
    @BindView(R.id.admin_row)
    TableRow adminRow;
    @BindView(R.id.bitacora_boton)
    Button bitacora;
    @BindView(R.id.seguir_editando_boton)
    Button seguirEditando;
    @BindView(R.id.pago_opcion)
    Spinner opcionesPago;
    @BindView(R.id.tipo_pago_tv)
    TextView tipoPagoTV;
    @BindView(R.id.tipo_pago)
    TextView tipoPago;
    @BindView(R.id.edit_atleta)
    TextView editarAtleta;
    @BindView(R.id.renglon_valet)
    TableRow renglonValet;
    @BindView(R.id.renglon_rines)
    TableRow renglonRines;
    @BindView(R.id.renglon_backpack)
    TableRow renglonBack;
    @BindView(R.id.renglon_viaje)
    TableRow renglonViaje;
    @BindView(R.id.renglon_posteriores)
    TableRow posteriores;
    @BindView(R.id.renglon_previos)
    TableRow previos;
    @BindView(R.id.renglon_seguros)
    TableRow renglonSeguros;
    @BindView(R.id.services_bd)
    TextView serviciosTV;

    /**
     * Settings store that supplies the event, store, booking id, user id, the starting status and
     * the edit permissions used across this screen.
     */
    SharedPreferencesUtils sharedPreferences;
    TypeFaceApp tFA;
    MyApiEndpointInterface apiService;
    /**
     * Set when a fragment hands back edited athlete or bike data. While it is true, the up button
     * asks before leaving and the global save button is shown; a successful full save clears it.
     */
    boolean isEdited;
    /**
     * Request body reused by every update call; each save sets on it only the parts that call
     * needs, plus the booking id from settings.
     */
    UpdateDataBooking updateDataBooking;
    /**
     * Athlete, bike and payment hold the current values to send. GetBookingDetail fills them from
     * the server and the fragment callbacks or the spinner overwrite them.
     */
    Athlete athlete;
    Bike bike;
    Payment payment;
    /**
     * Created on first use and reused by all requests, so showing and dismissing never pile up
     * several dialogs.
     */
    ProgressDialog pDialog;
    /**
     * Read from the "bookings" extra. When true, the edit links, payment editing, mail and call
     * actions stay disabled even for admins.
     */
    boolean bookings;
    /**
     * True when the dialog on screen is the discard-or-continue prompt from the up button, and
     * false for the payment prompt. positiveOption and the last branch of negativeOption branch on
     * it.
     */
    boolean wantClose;
    /**
     * Sent to BookingLog as the "bookingId" extra; the web calls here use the booking id from
     * settings instead.
     */
    int bookingId = 0;
    /**
     * Selects what negativeOption does with the dialog's single or negative button: 1 sends the
     * status change, 2 goes back from an edit fragment, 3 reloads the details, and any other value
     * handles the discard or payment prompt.
     */
    int opcionVista = 0;
    boolean isAdmin;
    ArrayAdapter<String> spinnerOpcionesAdapter;
    List<String> options;
    /**
     * Status sent by ChangeStatusBooking: a value from 1 to 6 typed into statusId, or STATUS_AUTO
     * when the change starts from a QR scan.
     */
    int statusToChange;
    /**
     * Request code for the camera permission; onRequestPermissionsResult matches it to retry the
     * scan.
     */
    public static final int CAMERA_PERMISSION = 2;

    /**
     * Sent in place of a typed status when the booking is confirmed by QR.
     */
    public static final int STATUS_AUTO = -100;

    private IntentIntegrator qrScan;
    /**
     * Request code shared by the CALL_PHONE permission request and the matching result checks.
     */
    private final int REQUEST_CODE_CALL_PERMISSIONS = 1;

    /**
     * Binds views, applies fonts, reads the launch extras and permissions to decide which controls
     * show, and wires the payment spinner. Data loading is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_booking);

        // Must follow setContentView so ButterKnife can find the bound ids in the inflated layout.
        ButterKnife.bind(this);
        Stetho.initializeWithDefaults(this);

        //Inicializar shared Preferences
        sharedPreferences = new SharedPreferencesUtils(this);


        //Inicializar TypeFace
        tFA = new TypeFaceApp(this);


        //Inicializar toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // ToolBar UP Navigation
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Llenar evento y tienda desde shared Preferences
        eventoReservacion.setText(sharedPreferences.getEvent());
        tiendaReservacion.setText(sharedPreferences.getStore());

        // The status field starts with the id kept in settings, so the user edits from that value.
        statusId.setText(String.valueOf(sharedPreferences.getStatusId()));

        //Establecer fuentes
        eventoReservacion.setTypeface(tFA.typeFaceRegular());
        tiendaReservacionTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        tiendaReservacion.setTypeface(tFA.typeFaceRegular());
        bitacora.setTypeface(tFA.typeFaceRegular());
        seguirEditando.setTypeface(tFA.typeFaceRegular());
        guardarCambios.setTypeface(tFA.typeFaceRegular());
        guardarAtleta.setTypeface(tFA.typeFaceRegular());
        guardarBicicleta.setTypeface(tFA.typeFaceRegular());
        tituloEditar.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        atleta.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        editarAtleta.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        nombreTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        correoTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        telefonoTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        ciudadTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        bicicleta.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        editarBicicleta.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        marcaTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        modeloTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        colorTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        grupoTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        marcaRinesTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        marcaLlantasTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        serieTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        valorTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        serviciosTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        estatusPagoTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        tipoPagoTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        seguroTV.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        viajeTV.setTypeface(tFA.typeFaceRegular());
        backpackTV.setTypeface(tFA.typeFaceRegular());
        valetTV.setTypeface(tFA.typeFaceRegular());
        juegoRinesTV.setTypeface(tFA.typeFaceRegular());
        previoTV.setTypeface(tFA.typeFaceRegular());
        posteriorTV.setTypeface(tFA.typeFaceRegular());
        nombre.setTypeface(tFA.typeFaceRegular());
        correo.setTypeface(tFA.typeFaceRegular());
        telefono.setTypeface(tFA.typeFaceRegular());
        ciudad.setTypeface(tFA.typeFaceRegular());
        marca.setTypeface(tFA.typeFaceRegular());
        modelo.setTypeface(tFA.typeFaceRegular());
        color.setTypeface(tFA.typeFaceRegular());
        grupo.setTypeface(tFA.typeFaceRegular());
        marcaRines.setTypeface(tFA.typeFaceRegular());
        marcaLlantas.setTypeface(tFA.typeFaceRegular());
        serie.setTypeface(tFA.typeFaceRegular());
        valor.setTypeface(tFA.typeFaceRegular());
        statusEntrega.setTypeface(tFA.typeFaceLight());
        statusId.setTypeface(tFA.typeFaceRegular());
        cambiarStatus.setTypeface(tFA.typeFaceRegular());
        estatusPago.setTypeface(tFA.typeFaceRegular());
        tipoPago.setTypeface(tFA.typeFaceRegular());
        seguro.setTypeface(tFA.typeFaceRegular());
        viaje.setTypeface(tFA.typeFaceRegular());
        backpack.setTypeface(tFA.typeFaceRegular());
        valet.setTypeface(tFA.typeFaceRegular());
        rines.setTypeface(tFA.typeFaceRegular());
        previo.setTypeface(tFA.typeFaceRegular());
        posterior.setTypeface(tFA.typeFaceRegular());

        //Establecer color accent en Correo y Telefono

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Context.getColor(int) exists from API 23; older versions go through
            // Resources.getColor in the else branch.
            correo.setTextColor(getColor(R.color.colorAccent));
            telefono.setTextColor(getColor(R.color.colorAccent));
        } else {
            correo.setTextColor(getResources().getColor(R.color.colorAccent));
            telefono.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        // When the intent has no extras, isAdmin and bookings keep their default false, which
        // gives the restricted view.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isAdmin = extras.getBoolean("admin");
            bookings = extras.getBoolean("bookings");

        }


        // Admins get the admin row and the admin log label. Other users get mail and phone fields
        // that do not react to taps.
        if (isAdmin) {
            adminRow.setVisibility(View.VISIBLE);
            bitacora.setText(getString(R.string.booking_log_admin));
        } else {
            telefono.setClickable(false);
            correo.setClickable(false);
        }

        estatusRow.setVisibility(View.VISIBLE);
        tipoRow.setVisibility(View.VISIBLE);
        renglonSeguros.setVisibility(View.VISIBLE);
        qrScan = new IntentIntegrator(this);

        // The edit links only appear when settings allow editing and the screen was not opened in
        // bookings mode; without them editarAtleta and editarBicicleta cannot be reached.
        if (sharedPreferences.canEdit() && !bookings) {
            editarAtleta.setVisibility(View.VISIBLE);
            editarBicicleta.setVisibility(View.VISIBLE);
        }

        // Accent-colored payment text marks it as tappable for users allowed to edit payments.
        if (sharedPreferences.canEditPayment() && !bookings) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                estatusPago.setTextColor(getResources().getColor(R.color.colorAccent, null));
            } else {
                estatusPago.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        }
        // Empty models; GetBookingDetail fills them before any save can use them.
        updateDataBooking = new UpdateDataBooking();
        athlete = new Athlete();
        bike = new Bike();
        payment = new Payment();
        // Entry 0 of this array is never applied as a status, and entries 1 to 3 map to status
        // codes "0" to "2" in onItemSelected and guardarCambios.
        options = Arrays.asList(this.getResources().getStringArray(R.array.options_payment_status));
        // Adapter that restyles each row with the app font, a size taken from a dimension
        // resource, and centered text.
        spinnerOpcionesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, options) {


            @Override
            public
            @NonNull
            View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The cast to TextView holds because the row layout used is a single TextView.
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.button_continue_ts_ed));
                ((TextView) v).setTypeface(tFA.typeFaceRegular());
                v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                return v;
            }

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Builds dropdown rows through getView as well, so the open list looks like the
                // closed spinner.
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.button_continue_ts_ed));
                ((TextView) v).setTypeface(tFA.typeFaceRegular());
                v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                return v;
            }
        };

        spinnerOpcionesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        opcionesPago.setAdapter(spinnerOpcionesAdapter);
        // This activity is the listener, so onItemSelected runs both for user choices and for the
        // spinner's first selection.
        opcionesPago.setOnItemSelectedListener(this);

    }


    /**
     * When edits are pending, the up button does not leave; it shows a dialog whose "Descartar"
     * goes to negativeOption and whose "Continuar" goes to positiveOption. Otherwise it behaves
     * like back. It always returns true to mark the event handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (isEdited) {
            // Set before the dialog appears so that both callbacks know this prompt is the exit
            // prompt.
            wantClose = true;
            FragmentManager manager = getFragmentManager();

            // Removes an earlier dialog with the same tag so that two prompts never stack.
            Fragment frag = manager.findFragmentByTag("dialogo");

            if (frag != null) {
                manager.beginTransaction().remove(frag).commit();
            }
            // "Descartar" reaches the back navigation in negativeOption only while opcionVista is
            // not 1, 2 or 3.
            DialogAvisos dialogoAviso = new DialogAvisos();

            dialogoAviso.setContexto(this);
            dialogoAviso.setTitle("Atención");
            dialogoAviso.setBody("¿Quieres descartar los cambios o seguir editando la reservación?");
            dialogoAviso.setNegativeText("Descartar");
            dialogoAviso.setBackgroundNegative(true);
            dialogoAviso.setPositiveText("Continuar");
            dialogoAviso.show(getFragmentManager(), "dialogo");
        } else {
            onBackPressed();
        }
        return true;
    }

    /**
     * Reloads the booking every time the screen returns to the front, for example after BookingLog
     * or the camera scanner, so the views show server data.
     */
    @Override
    protected void onResume() {

        super.onResume();

        // This also assigns apiService, which the Retrofit save handlers use.
        new GetBookingDetail().execute();


    }

    /**
     * Checks the typed status and asks for confirmation. The change itself is sent when the
     * dialog's "Aceptar" runs negativeOption with opcionVista 1.
     */
    @OnClick(R.id.cambiar_status)
    public void changeStatus() {

        //Validar status esta entre 1 y 6

        try {
            // Empty or non-numeric text becomes 0, which then fails the range check: "abc" and "7"
            // both end in the invalid-status toast, while "3" opens the dialog.
            statusToChange = Integer.valueOf(statusId.getText().toString());
        } catch (NumberFormatException e) {
            statusToChange = 0;
        }
        if (statusToChange < 7 && statusToChange > 0) {
            mostrarDialogoStatus();
        } else {
            Toast.makeText(this, "Status invalido", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Confirmation dialog with only the negative button visible, labeled "Aceptar".
     */
    private void mostrarDialogoStatus() {
        // Setting 1 here is what makes negativeOption run ChangeStatusBooking when the dialog is
        // accepted.
        opcionVista = 1;
        FragmentManager manager = this.getFragmentManager();

        Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_dialogo_sesion));

        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }

        DialogAvisos dialogAvisos = new DialogAvisos();
        dialogAvisos.setContexto(this);
        dialogAvisos.setTitle(getString(R.string.titulo_status_pago));
        dialogAvisos.setBody(getString(R.string.mensaje_status_pago));
        dialogAvisos.setVisiblepositiveButton(false);
        dialogAvisos.setVisibleNegativeButton(true);
        dialogAvisos.setNegativeText(getString(R.string.action_aceptar));
        dialogAvisos.setBackgroundNegative(true);

        dialogAvisos.show(manager, getString(R.string.etiqueta_status_pago));
    }

    /**
     * QR route to a status change: once the camera is allowed, a scanned code must match the
     * booking id before anything is sent.
     */
    @OnClick(R.id.scan_qr)
    public void changeStatusQr() {
        // Set before the permission check, so the later ChangeStatusBooking sends the automatic
        // status whichever path starts the scan.
        statusToChange = STATUS_AUTO;

        // Without the permission it only asks; onRequestPermissionsResult calls this method again
        // on grant, and the check then passes.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.CAMERA}, CAMERA_PERMISSION);
        }
    }

    /**
     * Opens a mail composer addressed to the booking's email. Only admins outside bookings mode
     * get it; for everyone else it does nothing.
     */
    @OnClick(R.id.correo_bd)
    public void enviarCorreo() {
        if (isAdmin && !bookings) {
            Intent intentSend = new Intent(Intent.ACTION_SEND);
            intentSend.setType("text/plain");
            intentSend.putExtra(Intent.EXTRA_EMAIL, new String[]{correo.getText().toString()});
            intentSend.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject));
            startActivity(intentSend);
        }
    }

    /**
     * Calls the athlete's phone number directly, with the same admin and bookings-mode gate as
     * mail.
     */
    @OnClick(R.id.telefono_bd)
    public void hacerLlamada() {
        if (isAdmin && !bookings) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + telefono.getText().toString()));
            // ACTION_CALL needs CALL_PHONE. On API 23 and later a missing permission triggers a
            // runtime request, and onRequestPermissionsResult calls this method again on grant.
            // Below API 23 a missing permission just means no call.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PERMISSIONS);
                }
            } else {
                startActivity(intent);
            }
        }
    }


    /**
     * Opens the booking log and passes the id and admin flag it needs.
     */
    @OnClick(R.id.bitacora_boton)
    public void mostrarBitacora() {

        Intent intento = new Intent(this, BookingLog.class);
        intento.putExtra("bookingId", bookingId);
        intento.putExtra("isAdmin", isAdmin);
        startActivity(intento);
    }

    /**
     * Extra button that goes through enviarCorreo, so the same admin and bookings-mode gate
     * applies.
     */
    @OnClick(R.id.email_button)
    public void botonEmail() {

        enviarCorreo();
    }

    /**
     * Extra button that goes through hacerLlamada and its permission handling.
     */
    @OnClick(R.id.phone_button)
    public void botonLlamada() {

        hacerLlamada();
    }

    /**
     * Replaces the page's lower controls with athlete edit mode: admin section and log hidden, and
     * the athlete save and "continue editing" buttons shown.
     */
    @OnClick(R.id.edit_atleta)
    public void editarAtleta() {

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        adminSection.setVisibility(View.GONE);
        bitacora.setVisibility(View.GONE);
        guardarAtleta.setVisibility(View.VISIBLE);
        guardarCambios.setVisibility(View.GONE);
        tituloEditar.setText(getString(R.string.atleta_tab));
        tituloEditar.setVisibility(View.VISIBLE);
        seguirEditando.setVisibility(View.VISIBLE);
        // The fragment starts with the values now on screen; it sends edits back through
        // infoAtleta and actualizaUIAtleta.
        FragmentAtleta fa = new FragmentAtleta();
        fa.setNombre(nombre.getText().toString());
        fa.setCorreo(correo.getText().toString());
        fa.setTelefono(telefono.getText().toString());
        fa.setCiudad(ciudad.getText().toString());
        // Added to the back stack so that seguirEditando's onBackPressed and the opcionVista 2
        // branch of negativeOption pop this fragment before they leave the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, fa, "atleta").addToBackStack(null).commit();
    }

    /**
     * Sends only the athlete data. On success it shows a dialog with opcionVista 2, whose
     * "Aceptar" goes back out of the edit fragment. A server error shows its message, and a
     * missing body or network failure shows a generic toast.
     */
    @OnClick(R.id.guardar_atleta_boton)
    public void guardarAtleta() {
        showProgressDialog();
        updateDataBooking.setAthlete(athlete);
        // The booking id comes from settings, the same source the detail fetch uses.
        updateDataBooking.setBookingID(sharedPreferences.getBookingId());
        Call<Log> call = apiService.updateAthlete(updateDataBooking);

        call.enqueue(new Callback<Log>() {
            @Override
            public void onResponse(Call<Log> call, Response<Log> response) {
                dismissProgressDialog();
                if (response.body() != null) {
                    if (!response.body().getIsError()) {
                        muestraDialogGuardar(2, response.body().getMessage());
                    } else {
                        Toast.makeText(StatusBooking.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StatusBooking.this, "Existió un error al actualizar la información", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Log> call, Throwable throwable) {
                dismissProgressDialog();
                Toast.makeText(StatusBooking.this, "Error: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a one-button result dialog with the server message. The opcion value is stored in
     * opcionVista and selects what negativeOption does when the dialog is accepted: 2 for the
     * athlete or bike saves and 3 for the full save.
     */
    public void muestraDialogGuardar(int opcion, String mensaje) {
        opcionVista = opcion;
        FragmentManager manager = this.getFragmentManager();

        Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_dialogo_sesion));

        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }

        DialogAvisos dialogAvisos = new DialogAvisos();
        dialogAvisos.setContexto(this);
        dialogAvisos.setTitle(getString(R.string.titulo_status_pago));
        dialogAvisos.setBody(mensaje);
        dialogAvisos.setVisiblepositiveButton(false);
        dialogAvisos.setVisibleNegativeButton(true);
        dialogAvisos.setNegativeText(getString(R.string.action_aceptar));
        dialogAvisos.setBackgroundNegative(true);

        dialogAvisos.show(manager, getString(R.string.etiqueta_status_pago));
    }

    /**
     * Bike counterpart of editarAtleta: hides the admin controls, shows the bike save button and
     * loads the current bike fields into FragmentBicicleta.
     */
    @OnClick(R.id.edit_bicicleta)
    public void editarBicicleta() {

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        adminSection.setVisibility(View.GONE);
        bitacora.setVisibility(View.GONE);
        guardarBicicleta.setVisibility(View.VISIBLE);
        guardarCambios.setVisibility(View.GONE);
        tituloEditar.setText(getString(R.string.bicycle_tab));
        tituloEditar.setVisibility(View.VISIBLE);
        seguirEditando.setVisibility(View.VISIBLE);
        FragmentBicicleta fb = new FragmentBicicleta();
        fb.setMarca(marca.getText().toString());
        fb.setModelo(modelo.getText().toString());
        fb.setColor(color.getText().toString());
        fb.setGrupo(grupo.getText().toString());
        fb.setMarcaRines(marcaRines.getText().toString());
        fb.setMarcaLlantas(marcaLlantas.getText().toString());
        fb.setSerie(serie.getText().toString());
        // The value goes as displayed text; infoBicicleta parses it back to a number when the
        // fragment returns it.
        fb.setValor(valor.getText().toString());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, fb, "bicicleta").addToBackStack(null).commit();
    }

    /**
     * Sends only the bike data and handles the reply like guardarAtleta, also leaving the edit
     * fragment on "Aceptar" through opcionVista 2.
     */
    @OnClick(R.id.guardar_bicicleta_boton)
    public void guardarBicicleta() {
        showProgressDialog();
        updateDataBooking.setBike(bike);
        updateDataBooking.setBookingID(sharedPreferences.getBookingId());

        Call<Log> call = apiService.updateBike(updateDataBooking);

        call.enqueue(new Callback<Log>() {
            @Override
            public void onResponse(Call<Log> call, Response<Log> response) {
                dismissProgressDialog();
                if (response.body() != null) {
                    if (!response.body().getIsError()) {
                        muestraDialogGuardar(2, response.body().getMessage());
                    } else {
                        Toast.makeText(StatusBooking.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StatusBooking.this, "Existió un error al actualizar la información", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Log> call, Throwable throwable) {
                dismissProgressDialog();
                Toast.makeText(StatusBooking.this, "Error: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Tapping the payment status shows the spinner; picking any entry but the first starts the
     * payment prompt in onItemSelected.
     */
    @OnClick(R.id.estatus_pago)
    public void editarPago() {
        opcionesPago.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves edit mode without saving: the back press pops the edit fragment, then the normal
     * controls come back.
     */
    @OnClick(R.id.seguir_editando_boton)
    public void seguirEditando() {
        onBackPressed();
        adminSection.setVisibility(View.VISIBLE);
        bitacora.setVisibility(View.VISIBLE);
        guardarAtleta.setVisibility(View.GONE);
        guardarBicicleta.setVisibility(View.GONE);
        seguirEditando.setVisibility(View.GONE);
        tituloEditar.setVisibility(View.GONE);
    }

    /**
     * Sends athlete, bike and payment in a single update. On success it clears isEdited, restores
     * the back arrow and shows a dialog with opcionVista 3, whose "Aceptar" reloads the booking.
     */
    @OnClick(R.id.guardar_cambios_boton)
    public void guardarCambios() {
        showProgressDialog();
        updateDataBooking.setAthlete(athlete);
        updateDataBooking.setBike(bike);
        // Turns a status label into its code: the text of options entry 1 becomes "0", entry 2
        // "1", entry 3 "2". A value that matches none of them, such as a digit already set by
        // onItemSelected, is sent unchanged.
        if (payment.getPaymentStatus().equals(options.get(1))) {
            payment.setPaymentStatus("0");
        } else if (payment.getPaymentStatus().equals(options.get(2))) {
            payment.setPaymentStatus("1");
        } else if (payment.getPaymentStatus().equals(options.get(3))) {
            payment.setPaymentStatus("2");
        }
        updateDataBooking.setPayment(payment);
        updateDataBooking.setBookingID(sharedPreferences.getBookingId());

        // Actualizar ambos
        Call<Log> call = apiService.updateBooking(updateDataBooking);

        call.enqueue(new Callback<Log>() {
            @Override
            public void onResponse(Call<Log> call, Response<Log> response) {
                dismissProgressDialog();
                if (response.body() != null) {
                    // Besides a plain success, an error reply whose message contains "Atleta
                    // actualizado correctamente" also counts as saved.
                    if (!response.body().getIsError() || (response.body().getIsError() && response.body().getMessage().contains("Atleta actualizado correctamente"))) {
                        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
                        isEdited = false;
                        muestraDialogGuardar(3, response.body().getMessage());
                    } else {
                        Toast.makeText(StatusBooking.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StatusBooking.this, "Existió un error al actualizar la información", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Log> call, Throwable throwable) {
                dismissProgressDialog();
                Toast.makeText(StatusBooking.this, "Error: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Not cancelable, so the user cannot dismiss it while a request runs; every request path calls
     * dismissProgressDialog when it ends.
     */
    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.mensaje_actualizando));
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    }

    /**
     * Checks isShowing first, so reply paths that never showed the dialog can still call it.
     */
    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Fragment callback with the edited athlete: updates both the model sent by
     * guardarAtleta/guardarCambios and the visible fields, so the two stay in sync.
     */
    @Override
    public void infoAtleta(String nombre, String correo, String telefono, String ciudad) {
        athlete.setName(nombre);
        athlete.setEmail(correo);
        athlete.setPhone(telefono);
        athlete.setCity(ciudad);
        this.nombre.setText(nombre);
        this.correo.setText(correo);
        this.telefono.setText(telefono);
        this.ciudad.setText(ciudad);
    }

    /**
     * Runs after athlete edits are accepted: marks the booking as edited, switches the up icon to
     * close, restores the normal controls and shows the global save button.
     */
    @Override
    public void actualizaUIAtleta() {
        isEdited = true;
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        adminSection.setVisibility(View.VISIBLE);
        bitacora.setVisibility(View.VISIBLE);
        guardarAtleta.setVisibility(View.GONE);
        guardarBicicleta.setVisibility(View.GONE);
        tituloEditar.setVisibility(View.GONE);
        seguirEditando.setVisibility(View.GONE);
        if (isEdited) {
            guardarCambios.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fragment callback with the edited bike; updates the model and the visible fields together.
     */
    @Override
    public void infoBicicleta(String marca, String modelo, String color, String grupo, String marcaRines, String marcaLlantas, String serie, String valor) {
        bike.setBrand(marca);
        bike.setModel(modelo);
        bike.setColor(color);
        bike.setGroup(grupo);
        bike.setWheelsBrand(marcaRines);
        bike.setTiresBrand(marcaLlantas);
        bike.setSerialNumber(serie);
        // An empty value keeps the previous numeric value; otherwise the text is parsed with
        // Double.valueOf, so "1500" is stored as 1500.0.
        if (!valor.equals("") && valor != null) {
            bike.setValue(Double.valueOf(valor));
        }
        this.marca.setText(marca);
        this.modelo.setText(modelo);
        this.color.setText(color);
        this.grupo.setText(grupo);
        this.marcaRines.setText(marcaRines);
        this.marcaLlantas.setText(marcaLlantas);
        this.serie.setText(serie);
        this.valor.setText(valor);
    }

    /**
     * Bike counterpart of actualizaUIAtleta: same edited flag, close icon and save button.
     */
    @Override
    public void actualizaUIBicicleta() {
        isEdited = true;
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        adminSection.setVisibility(View.VISIBLE);
        bitacora.setVisibility(View.VISIBLE);
        guardarAtleta.setVisibility(View.GONE);
        guardarBicicleta.setVisibility(View.GONE);
        tituloEditar.setVisibility(View.GONE);
        seguirEditando.setVisibility(View.GONE);
        if (isEdited) {
            guardarCambios.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles "Continuar" on the exit prompt and on the payment prompt. It removes the dialog, and
     * for the payment prompt it also hides the spinner and shows the global save, so the chosen
     * status goes out later with guardarCambios.
     */
    @Override
    public void positiveOption() {

        FragmentManager manager = getFragmentManager();

        Fragment frag = manager.findFragmentByTag("dialogo");

        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }
        if (!wantClose) {
            opcionesPago.setVisibility(View.GONE);
            guardarCambios.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the button that is not "Continuar": "Aceptar" on the one-button dialogs and
     * "Descartar" or "Guardar" on the two-button prompts. opcionVista selects the branch.
     */
    @Override
    public void negativeOption() {
        if (opcionVista == 1) {
            FragmentManager manager = getFragmentManager();

            Fragment frag = manager.findFragmentByTag("Dialogo");

            if (frag != null) {
                manager.beginTransaction().remove(frag).commit();
            }
            // Confirmed status change; statusToChange holds the typed value at this point.
            new ChangeStatusBooking().execute();
        } else if (opcionVista == 2) {
            FragmentManager manager = getFragmentManager();

            Fragment frag = manager.findFragmentByTag("Dialogo");

            if (frag != null) {
                manager.beginTransaction().remove(frag).commit();
            }
            // After an athlete or bike save, this back press pops the edit fragment.
            onBackPressed();
        } else if (opcionVista == 3) {
            FragmentManager manager = getFragmentManager();

            Fragment frag = manager.findFragmentByTag("Dialogo");

            if (frag != null) {
                manager.beginTransaction().remove(frag).commit();
            }
            // After the full save, reloads so that the views and models show what the server
            // stored.
            new GetBookingDetail().execute();
        } else {
            // Here opcionVista is 0 or another value: with wantClose the exit prompt's "Descartar"
            // leaves without saving; otherwise the payment prompt's "Guardar" sends the payment
            // status alone.
            if (wantClose) {
                onBackPressed();
            } else {

                FragmentManager manager = getFragmentManager();

                Fragment frag = manager.findFragmentByTag("dialogo");

                if (frag != null) {
                    manager.beginTransaction().remove(frag).commit();
                }
                opcionesPago.setVisibility(View.GONE);
                updateDataBooking.setAthlete(athlete);
                updateDataBooking.setBike(bike);
                updateDataBooking.setPayment(payment);
                updateDataBooking.setBookingID(sharedPreferences.getBookingId());

                // Sends the whole request body, but through the payment-status endpoint; payment
                // carries the code that onItemSelected set.
                Call<Log> call = apiService.updatePaymentStatus(updateDataBooking);

                call.enqueue(new Callback<Log>() {
                    @Override
                    public void onResponse(Call<Log> call, Response<Log> response) {
                        dismissProgressDialog();
                        if (response.body() != null) {
                            if (!response.body().getIsError()) {
                                Toast.makeText(StatusBooking.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                // A successful payment change reloads the details so the status
                                // label shows the server's text again.
                                new GetBookingDetail().execute();
                            } else {
                                Toast.makeText(StatusBooking.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(StatusBooking.this, "Existió un error al actualizar la información", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Log> call, Throwable throwable) {
                        dismissProgressDialog();
                        Toast.makeText(StatusBooking.this, "Error: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }


    /**
     * Spinner selection: position 0 is the placeholder, and the spinner also reports it on first
     * layout, so that case is ignored. Any other position stores a status code and opens the
     * save-or-continue prompt.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            // The code is the position minus one: position 2 stores "1", and the label shows
            // options entry 2 with the payment amount.
            payment.setPaymentStatus(String.valueOf(position - 1));
            estatusPago.setText(getString(R.string.edit_item_booking_detail).concat(" - ").concat(options.get(position)).concat(" - ").
                    concat(String.valueOf(payment.getPayment())));

            // This prompt's "Guardar" is the last branch of negativeOption, whatever dialog came
            // before it.
            opcionVista = 0;
            wantClose = false;
            DialogAvisos dialogoAviso = new DialogAvisos();

            dialogoAviso.setContexto(this);
            dialogoAviso.setTitle("Atención");
            dialogoAviso.setBody("¿Quieres guardar el cambio o seguir editando?");
            dialogoAviso.setNegativeText("Guardar");
            dialogoAviso.setBackgroundNegative(true);
            dialogoAviso.setPositiveText("Continuar");
            dialogoAviso.show(getFragmentManager(), "dialogo");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Handles the result of the call-permission request code and the zxing scan result; any other
     * result goes to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The integrator returns null for request codes that are not its own, so a null here means
        // the result came from another source.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // Para llamada telefonica
        if (requestCode == REQUEST_CODE_CALL_PERMISSIONS) {
            if (resultCode == RESULT_OK) {
                hacerLlamada();
            }
        } else if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, "Resultado no encontrado", Toast.LENGTH_LONG).show();
            } else {
                // The contents are read as fields split by "*", and the second field holds
                // "label:id". For example "X*Reserva: 42" gives splited[1] = "Reserva: 42" and the
                // id 42 after trim.
                // The change is sent only when the scanned id equals the stored booking id.
                // Otherwise a toast is shown and nothing is sent; a code in another layout is
                // reported as not found.
                try {
                    String[] splited = result.getContents().split("\\*");
                    String[] splitedTracking = splited[1].split(":");
                    if (Integer.valueOf(splitedTracking[1].trim()) == sharedPreferences.getBookingId()) {
                        new ChangeStatusBooking().execute();
                    } else {
                        Toast.makeText(this, "El id de la reservación selecionada no coincide con el id encontrado en el Qr.", Toast.LENGTH_SHORT).show();
                    }
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException formato) {
                    mensajeNoEncontrado();
                }


            }
        } else {
            // Other request codes keep the default activity handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Retries the action whose permission was just granted. A denied camera request shows a toast,
     * and a denied call request does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {

        if (requestCode == CAMERA_PERMISSION) {

            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The permission is now granted, so this call goes straight to startScan.
                changeStatusQr();
            } else {
                Toast.makeText(this, getString(R.string.permiso_no_concedido), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_CODE_CALL_PERMISSIONS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Retry the call; the permission check in hacerLlamada now passes.
            hacerLlamada();
        }
    }

    /**
     * Starts a back-camera, QR-only scanner with autofocus and a beep. The listener applies the
     * same "*"-then-":" parsing and id match as onActivityResult.
     */
    private void startScan() {

        MaterialBarcodeScanner materialBarcodeScanner = new MaterialBarcodeScannerBuilder()
                .withActivity(this)
                .withEnableAutoFocus(true)
                .withBleepEnabled(true)
                .withBackfacingCamera()
                .withText("Scanning...")
                .withCenterTracker()
                .withBarcodeFormats(Barcode.QR_CODE)
                .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                    @Override
                    public void onResult(Barcode barcode) {
                        // Writes the raw scanned value to standard output.
                        System.out.println("resultado " + barcode.displayValue);


                        // A missing value is reported as not found, the same as an unreadable
                        // layout.
                        if (barcode.displayValue == null) {

                            mensajeNoEncontrado();

                        } else {
                            try {
                                // For "X*Reserva: 42" the id read is 42. A value without "*" or
                                // ":" throws ArrayIndexOutOfBoundsException, and a non-numeric id
                                // throws NumberFormatException; both end in the not-found toast.
                                String[] splited = barcode.displayValue.split("\\*");
                                String[] splitedTracking = splited[1].split(":");
                                // Integer.valueOf is unboxed for the == test, so the two ids are
                                // compared by value.
                                if (Integer.valueOf(splitedTracking[1].trim()) == sharedPreferences.getBookingId()) {
                                    new ChangeStatusBooking().execute();
                                } else {
                                    mensajeNoCoincide();
                                }
                            } catch (ArrayIndexOutOfBoundsException | NumberFormatException formato) {
                                mensajeNoEncontrado();
                            }
                        }
                    }
                })
                .build();
        materialBarcodeScanner.startScan();
    }


    /**
     * Toast used when a scan is empty or cannot be parsed.
     */
    public void mensajeNoEncontrado() {
        Toast.makeText(this, "Resultado no encontrado", Toast.LENGTH_LONG).show();
    }

    /**
     * Toast used when the scanned id names a different booking.
     */
    public void mensajeNoCoincide() {
        Toast.makeText(this, "El id de la reservación selecionada no coincide con el id encontrado en el Qr.", Toast.LENGTH_SHORT).show();
    }

    //Cambiar el status de la reservación

    private class ChangeStatusBooking extends AsyncTask<Void, Void, Response<Log>> {

        /**
         * Shows the progress dialog on the UI thread before the blocking call starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        /**
         * Sends the booking id, statusToChange and the user id from settings with a blocking
         * Retrofit call on the worker thread. Any exception is logged and becomes a null result.
         */
        @Override
        protected Response<Log> doInBackground(Void... params) {

            apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);
            Call<Log> call = apiService.changeStatus(sharedPreferences.getBookingId(), statusToChange, sharedPreferences.getUserId());

            Response<Log> changeResponse = null;

            try {
                changeResponse = call.execute();
            } catch (Exception e) {
                android.util.Log.e("ERROR", "Json error");
            }

            return changeResponse;
        }

        /**
         * A null response or body shows the generic error. A reply without an error flag closes
         * the screen, and an error reply shows the server message.
         */
        @Override
        protected void onPostExecute(Response<Log> changeResponse) {
            super.onPostExecute(changeResponse);
            dismissProgressDialog();
            if (changeResponse == null || changeResponse.body() == null) {
                Toast.makeText(StatusBooking.this, "Existió un error al actualizar la información", Toast.LENGTH_SHORT).show();
            } else if (!changeResponse.body().getIsError()) {
                finish();
            } else {
                Toast.makeText(StatusBooking.this, "Error" + changeResponse.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the booking detail off the main thread and, on success, copies user, payment, bicycle
     * and service data into both the views and the models to be sent.
     */
    private class GetBookingDetail extends AsyncTask<Void, Void, Response<BookingDetail>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Response<BookingDetail> doInBackground(Void... params) {

            // The base URL is switched before the service is built, so this service, and the save
            // calls that reuse apiService, use that address.
            ServiceGenerator.changeApiBaseUrl(getResources().getString(R.string.url_service_generator));

            apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);
            // Blocking call, allowed here because doInBackground runs on a worker thread; any
            // exception leaves the result null, and onPostExecute then skips every update.
            Call<BookingDetail> call = apiService.getBookingDetail(sharedPreferences.getBookingId());

            Response<BookingDetail> bookingDetail = null;

            try {
                bookingDetail = call.execute();
            } catch (Exception e) {
                android.util.Log.e("ERROR", "Json error");
            }

            return bookingDetail;
        }

        @Override
        protected void onPostExecute(Response<BookingDetail> bookingDetailResponse) {
            super.onPostExecute(bookingDetailResponse);
            dismissProgressDialog();
            // The views and models change only when a body arrived and its log reports no error;
            // otherwise the previous values stay as they were.
            if (bookingDetailResponse != null && bookingDetailResponse.body() != null && !bookingDetailResponse.body().getLog().getIsError()) {
                nombre.setText(bookingDetailResponse.body().getUser().getName());
                athlete.setName(bookingDetailResponse.body().getUser().getName());
                correo.setText(bookingDetailResponse.body().getUser().getEmail());
                athlete.setEmail(bookingDetailResponse.body().getUser().getEmail());
                telefono.setText(bookingDetailResponse.body().getUser().getPhone());
                athlete.setPhone(bookingDetailResponse.body().getUser().getPhone());
                ciudad.setText(bookingDetailResponse.body().getUser().getCity());
                athlete.setCity(bookingDetailResponse.body().getUser().getCity());
                // Users allowed to edit payments see the edit label before the status, marking it
                // as tappable.
                if (sharedPreferences.canEditPayment() && !bookings) {
                    estatusPago.setText(getString(R.string.edit_item_booking_detail).concat(" - ").concat(bookingDetailResponse.body().getPayment().getPaymentStatus()).
                            concat(" - ").concat(String.valueOf(bookingDetailResponse.body().getPayment().getPayment())));
                } else {
                    estatusPago.setText(bookingDetailResponse.body().getPayment().getPaymentStatus()
                            .concat(" - ").concat(String.valueOf(bookingDetailResponse.body().getPayment().getPayment())));
                }
                tipoPago.setText(bookingDetailResponse.body().getPayment().getPaymentType());
                payment.setPayment(bookingDetailResponse.body().getPayment().getPayment());
                payment.setPaymentType(bookingDetailResponse.body().getPayment().getPaymentType());
                // The status is stored as the server text, which guardarCambios turns into a code
                // when it matches one of the spinner labels.
                payment.setPaymentStatus(bookingDetailResponse.body().getPayment().getPaymentStatus());
                marca.setText(bookingDetailResponse.body().getBicycle().getBrand());
                modelo.setText(bookingDetailResponse.body().getBicycle().getModel());
                color.setText(bookingDetailResponse.body().getBicycle().getColor());
                grupo.setText(bookingDetailResponse.body().getBicycle().getGroup());
                marcaRines.setText(bookingDetailResponse.body().getBicycle().getWheelsBrand());
                marcaLlantas.setText(bookingDetailResponse.body().getBicycle().getTiresBrand());
                serie.setText(bookingDetailResponse.body().getBicycle().getSerialNumber());
                valor.setText(String.valueOf(bookingDetailResponse.body().getBicycle().getValue()));
                // The insurance value is shown as text, and the bike model also keeps the
                // insurance id for later saves.
                seguro.setText(bookingDetailResponse.body().getBicycle().getInsuranceValue());
                bike.setBrand(bookingDetailResponse.body().getBicycle().getBrand());
                bike.setModel(bookingDetailResponse.body().getBicycle().getModel());
                bike.setColor(bookingDetailResponse.body().getBicycle().getColor());
                bike.setGroup(bookingDetailResponse.body().getBicycle().getGroup());
                bike.setWheelsBrand(bookingDetailResponse.body().getBicycle().getWheelsBrand());
                bike.setTiresBrand(bookingDetailResponse.body().getBicycle().getTiresBrand());
                bike.setSerialNumber(bookingDetailResponse.body().getBicycle().getSerialNumber());
                bike.setValue(bookingDetailResponse.body().getBicycle().getValue());
                bike.setInsuranceValue(bookingDetailResponse.body().getBicycle().getInsuranceValue());
                bike.setInsuranceId(bookingDetailResponse.body().getBicycle().getInsuranceId());

                // Each service fills the row for its name. Trip names "Redondo", "Ida" and
                // "Regreso" share one row, and "Backpack", "Valet" and "Juego de Rines" show their
                // prices. This loop only ever makes rows visible, and when two services map to the
                // same row, the later one's text stays.
                for (int i = 0; i < bookingDetailResponse.body().getServices().size(); i++) {
                    if (bookingDetailResponse.body().getServices().get(i).getName().equals("Redondo") ||
                            bookingDetailResponse.body().getServices().get(i).getName().equals("Ida") ||
                            bookingDetailResponse.body().getServices().get(i).getName().equals("Regreso")) {
                        renglonViaje.setVisibility(View.VISIBLE);
                        viaje.setText(bookingDetailResponse.body().getServices().get(i).getName());
                    } else if (bookingDetailResponse.body().getServices().get(i).getName().equals("Backpack")) {
                        renglonBack.setVisibility(View.VISIBLE);
                        backpack.setText(String.valueOf(bookingDetailResponse.body().getServices().get(i).getPrice()));
                    } else if (bookingDetailResponse.body().getServices().get(i).getName().equals("Valet")) {
                        renglonValet.setVisibility(View.VISIBLE);
                        valet.setText(String.valueOf(bookingDetailResponse.body().getServices().get(i).getPrice()));
                    } else if (bookingDetailResponse.body().getServices().get(i).getName().equals("Juego de Rines")) {
                        renglonRines.setVisibility(View.VISIBLE);
                        rines.setText(String.valueOf(bookingDetailResponse.body().getServices().get(i).getPrice()));
                    } else {
                        // Services with none of the known names are placed by type: "Previos" or
                        // "Posteriores". Any other type is skipped.
                        if (bookingDetailResponse.body().getServices().get(i).getType().equals("Previos")) {
                            previos.setVisibility(View.VISIBLE);
                            previo.setText(bookingDetailResponse.body().getServices().get(i).getName());
                        } else if (bookingDetailResponse.body().getServices().get(i).getType().equals("Posteriores")) {
                            posteriores.setVisibility(View.VISIBLE);
                            posterior.setText(bookingDetailResponse.body().getServices().get(i).getName());
                        }
                    }
                }
            }
        }
    }
}
