/*
 * Runs a screen where the user picks an event and, optionally, a store. With those choices the
 * user can search bookings, send a message to them, or scan QR codes. Every resume downloads
 * events and stores for the stored user id in a background task and refills both spinners. Each
 * spinner choice is written to SharedPreferencesUtils, and the search, message and status calls
 * read it back from there. A scan either reads a booking id and sends a status change that closes
 * the screen on success, or just shows the code's text. The fields requestCode, opcion and
 * closingFragment carry the mode between a click and its later callback.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

import mx.com.talsanor.tribike.Retrofit.AvailableStores.StoresAvailableStores;
import mx.com.talsanor.tribike.Retrofit.Booking.Event;
import mx.com.talsanor.tribike.Retrofit.EventsNStores.EventsNStores;
import mx.com.talsanor.tribike.Retrofit.Log;
import mx.com.talsanor.tribike.Retrofit.MassiveMessage.AddMassiveMessage;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.ServiceGenerator;
import mx.com.talsanor.tribike.Utilities.DialogAvisos;
import mx.com.talsanor.tribike.Utilities.SharedPreferencesUtils;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to both spinners and receives callbacks from the contact fragment (actualizaUI), the
 * message fragment (onFragmentInteraction, cerrarFragment) and DialogAvisos (positiveOption,
 * negativeOption); the opcion field tells the dialog callbacks which dialog was shown last.
 */
public class EventNStoreAdmin extends AppCompatActivity implements AdapterView.OnItemSelectedListener,
        FragmentContactModule.OnFragmentInteractionListener,
        DialogAvisos.Acciones,
        FragmentEnviarMensaje.OnFragmentInteractionListener{

    @BindView(R.id.event_spinner_admin)
    Spinner eventSpinner;

    @BindView(R.id.store_spinner_admin)
    Spinner storeSpinner;

    @BindView(R.id.event_tv_admin)
    TextView eventTV;

    @BindView(R.id.store_tv_admin)
    TextView storeTV;

    @BindView(R.id.search_tv)
    TextView searchTV;

    @BindView(R.id.coment_tv)
    TextView coment_tv;

    @BindView(R.id.scan_tv)
    TextView scanTV;

    @BindView(R.id.content_tv)
    TextView contentQrTV;

    @BindView(R.id.qr_content_rl)
    RelativeLayout qr_content_rl;

    @BindView(R.id.scan_qr_rl)
    RelativeLayout scan_qr_rl;

    @BindView(R.id.search_booking_rl)
    RelativeLayout search_booking_rl;
    @BindView(R.id.optionsButton)
    ImageButton optionsButton;
    @BindView(R.id.title_view_tv)
    TextView title;
    @BindView(R.id.events_tv_event_detail)
    TextView eventosMenu;
    @BindView(R.id.collection_points_tv_event_detail)
    TextView puntosRecoleccionMenu;
    @BindView(R.id.contacto_tv)
    TextView contacto;
    @BindView(R.id.tarjeta_regalo)
    TextView tarjetaRegalo;

    /**
     * Spinner labels; index 0 is always the placeholder text, and the server names follow from
     * index 1.
     */
    ArrayList<String> eventosAL;
    ArrayList<String> tiendasAL;



    ArrayAdapter<String> eventosAdapter;
    ArrayAdapter<String> tiendasAdapter;
    /**
     * Created inside the download task's background step and reused by onFragmentInteraction to
     * send messages; ChangeStatusBooking replaces it with a new instance.
     */
    MyApiEndpointInterface apiService;
    ProgressDialog pDialog;
    SharedPreferencesUtils sharedPreferences;
    TypeFaceApp tfa;
    /**
     * Lists from the last successful download; spinner position p corresponds to element p - 1
     * here, because of the placeholder.
     */
    List<Event> eventosL;
    List<StoresAvailableStores> storesL;
    /**
     * Written by the background task and set to null when the request throws, so an earlier answer
     * is not reused.
     */
    Response<EventsNStores> eventsNStoresResponse;
    /**
     * Intent extra key; buscar passes true under it to EventNStoreDetail.
     */
    public static final String IS_ADMIN ="admin";
    /**
     * Used both as the camera permission request code and as the scan mode in which the code holds
     * a booking id whose status is changed.
     */
    public static final int CAMERA_PERMISSION = 1;
    /**
     * Permission request code and scan mode in which the scanned text is only shown in a dialog.
     */
    public static final int CAMERA_PERMISSION_SCAN = 2;
    /**
     * Status value sent with the booking id by ChangeStatusBooking.
     */
    public static final int STATUS_AUTO = -100;
    private IntentIntegrator qrScan;
    AddMassiveMessage mensaje;
    /**
     * Scan mode for the next result, read by both onActivityResult and the startScan listener; it
     * is set only once the camera permission is granted.
     */
    int requestCode = 0;
    AppBarLayout appBarLayout;
    /**
     * Mirrors the app bar state, because the options button toggles it and setExpanded does not
     * report the current state back.
     */
    boolean expanded;
    /**
     * True while a fragment opened here is on the back stack, so back pops it instead of showing
     * the exit dialog.
     */
    boolean closingFragment;
    /**
     * 1 after the exit dialog is shown, 2 after a message dialog; positiveOption and
     * negativeOption branch on it.
     */
    int opcion = 0;
    /**
     * Focus saved in onResume and restored by actualizaUI when the contact fragment closes.
     */
    View view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks up the @BindView ids
        // in the inflated views.
        setContentView(R.layout.activity_event_nstore_admin);
        ButterKnife.bind(this);


        // Shared typeface source for the labels below and for every spinner row and dialog styled
        // later.
        tfa = new TypeFaceApp(this);

        eventosMenu.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        puntosRecoleccionMenu.setTypeface(tfa.typeFaceRegular());
        contacto.setTypeface(tfa.typeFaceRegular());
        tarjetaRegalo.setTypeface(tfa.typeFaceRegular());
        title.setTypeface(tfa.typeFaceRegular());
        eventTV.setTypeface(tfa.typeFaceRegular(),Typeface.BOLD);
        storeTV.setTypeface(tfa.typeFaceRegular(),Typeface.BOLD);
        searchTV.setTypeface(tfa.typeFaceRegular(),Typeface.BOLD);
        scanTV.setTypeface(tfa.typeFaceRegular(),Typeface.BOLD);
        contentQrTV.setTypeface(tfa.typeFaceRegular(),Typeface.BOLD);
        coment_tv.setTypeface(tfa.typeFaceRegular(),Typeface.BOLD);



        // The Up indicator is a close icon, and onSupportNavigateUp routes it to the same handling
        // as the back key.
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout)findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitle("");
        getSupportActionBar().setTitle("");

        sharedPreferences = new SharedPreferencesUtils(this);

        // Clearing the stored event, store and name here means a freshly created screen starts
        // with no choice, so search and message stay blocked until an event is picked; onResume
        // does not clear them.
        sharedPreferences.setEventID(0);
        sharedPreferences.setStoreId(0);
        sharedPreferences.setEvent("");



        // Toggles the app bar between expanded and collapsed and keeps expanded in step with it.
        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded) {
                    appBarLayout.setExpanded(true);
                    expanded = true;
                }
                else {
                    appBarLayout.setExpanded(false);
                    expanded = false;
                }
            }
        });

        eventosAL = new ArrayList<>();
        tiendasAL = new ArrayList<>();
        // Placeholder at index 0 of both lists; loadSpinners keeps it and onItemSelected treats
        // position 0 as "nothing chosen".
        eventosAL.add(getString(R.string.selecciona_opcion_admin));
        tiendasAL.add(getString(R.string.selecciona_opcion_admin));

        // Stores can only be chosen after a real event is selected; onItemSelected enables the
        // spinner.
        storeSpinner.setEnabled(false);

        qrScan = new IntentIntegrator(this);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the toolbar the Up press was handled here.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!closingFragment) {
            // Nothing of ours is open, so leaving goes through the confirmation dialog instead of
            // closing directly.
            mostrarDialogoSalida();
        } else {
            super.onBackPressed();
            // Back at the main view, the rows work again and the next back asks before leaving.
            enableButton(true);
            // super.onBackPressed has popped the top entry, so closingFragment stays true only if
            // another entry remains; with one fragment open the count drops to 0 and the next back
            // shows the exit dialog.
            closingFragment = getSupportFragmentManager().getBackStackEntryCount() > 0;
        }
    }//onBackPressed

    private void mostrarDialogoSalida() {
        // Routes this dialog's buttons to the exit branch of positiveOption and negativeOption.
        opcion = 1;
        FragmentManager manager = getFragmentManager();
        Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_dialogo_sesion));
        // An earlier dialog under the same tag is removed first, so two exit dialogs never stack.
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }
        DialogAvisos dialogAvisos = new DialogAvisos();
        dialogAvisos.setContexto(this);
        dialogAvisos.setTitle(getString(R.string.titulo_sesion));
        dialogAvisos.setBody(getString(R.string.mensaje_sesion));
        // The positive button carries the "stay" text and the negative one the exit text, so
        // leaving is handled in negativeOption.
        dialogAvisos.setPositiveText(getString(R.string.boton_negativo_sesion));
        dialogAvisos.setNegativeText(getString(R.string.action_exit_sesion));
        dialogAvisos.setBackgroundNegative(true);
        dialogAvisos.show(manager, getString(R.string.etiqueta_dialogo_sesion));
    }
    @Override
    public void positiveOption() {
        // Both branches only dismiss: opcion 1 removes a fragment tagged "Dialogo" if one exists,
        // and opcion 2 removes the message dialog.
        if (opcion == 1) {
            FragmentManager manager = getFragmentManager();
            Fragment frag = manager.findFragmentByTag("Dialogo");
            if (frag != null) {
                manager.beginTransaction().remove(frag).commit();
            }
        } else if (opcion == 2) {
            FragmentManager manager = getFragmentManager();
            Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_envia_mensaje));
            if (frag != null) {
                manager.beginTransaction().remove(frag).commit();
            }
        }
    }//positive
    @Override
    public void negativeOption() {
        // Only the exit dialog leaves: it stores user id 0 and finishes this activity. The message
        // dialog shows no negative button.
        if (opcion == 1) {
            sharedPreferences.setUserId(0);
            finish();
        }
    }//negative

    @Override
    protected void onResume() {
        super.onResume();
        // Remembered so actualizaUI can give focus back to the same view after the contact
        // fragment closes.
        view = getCurrentFocus();
        if (isConnected()) {
            // The lists are downloaded again on every resume, for example after returning from the
            // detail screen, using the stored user id.
            new getEventsNStoresAsynk().execute(sharedPreferences.getUserId());
        } else {
            Toast.makeText(this, "Sin conexion", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.events_tv_event_detail)
    public void events(){
        startActivity(new Intent(this, MainEventsActivity.class));
    }

    @OnClick(R.id.tarjeta_regalo)
    public void comprarTarjeta(){
        startActivity(new Intent(getApplicationContext(), GiftCard.class));
    }
    @OnClick(R.id.collection_points_tv_event_detail)
    public void collectionPoints(){
        startActivity(new Intent(this, CollectionPoints.class));
    }

    @OnClick(R.id.search_booking_rl)
    public void buscar(){
        // An event is required, but the store is optional, so the detail screen may see store id
        // 0.
        if (sharedPreferences.getEventId() != 0) {
            Intent iniciaResumen = new Intent(this, EventNStoreDetail.class);
            iniciaResumen.putExtra(IS_ADMIN, true);
            startActivity(iniciaResumen);
        } else {
            muestraDialogError("Selecciona por lo menos un evento");
        }
    }
    @OnClick(R.id.coment_tv)
    public void enviarMensaje(){
        if (sharedPreferences.getEventId() != 0) {
            // The scan and search rows are disabled while the message fragment is open;
            // closing it turns them back on.
            enableButton(false);
            // Makes the next back pop the message fragment instead of asking to exit.
            closingFragment = true;
            FragmentEnviarMensaje fac = new FragmentEnviarMensaje();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_holder, fac, "mensaje")
                    .addToBackStack(null)
                    .commit();
        } else {
            muestraDialogError(getString(R.string.mensaje_envia_mensaje));
        }
    }

    @OnClick(R.id.scan_qr_rl)
    public void scanQr(){
        // With permission already granted, the mode is set and scanning starts now. Otherwise the
        // request is made, and onRequestPermissionsResult calls this method again once it is
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            requestCode = CAMERA_PERMISSION;
            startScan(CAMERA_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION);
        }
    }
    @OnClick(R.id.qr_content_rl)
    public void contenidoQr(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            requestCode = CAMERA_PERMISSION_SCAN;
            startScan(CAMERA_PERMISSION_SCAN);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_SCAN);
        }
    }

    @OnClick(R.id.contacto_tv)
    public void mostrarContacto() {
        // Unlike the message fragment, the rows stay enabled here. The title is shown and the
        // contact row hidden until actualizaUI reverses both.
        closingFragment = true;
        title.setVisibility(View.VISIBLE);
        contacto.setVisibility(View.INVISIBLE);
        appBarLayout.setExpanded(false, true);
        expanded = false;
        FragmentContactModule cmf = FragmentContactModule.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_holder, cmf, "contacto")
                .addToBackStack(null)
                .commit();
    }

    private void showProgressDialog() {
        // Any earlier dialog is dismissed and replaced, so this activity shows at most one. It
        // cannot be cancelled, so it stays until a response handler dismisses it.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Descargando...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
        } else {
            dismissProgressDialog();
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Descargando...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
        }
        pDialog.show();
    } //showProgressDialog
    private void dismissProgressDialog() {
        // Guards against a dialog that was never created or has already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    } //dismissProgressDialog

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener; the id of the spinner that fired picks the branch.
        if (parent.getId() == R.id.event_spinner_admin) {
            // The placeholder clears the event id and locks the store spinner; the stored store id
            // and event name are left as they were.
            if (position == 0) {
                storeSpinner.setEnabled(false);
                sharedPreferences.setEventID(0);
            } else {
                storeSpinner.setEnabled(true);
                // With eventosL = [A, B, C] the labels are [placeholder, A, B, C]; position 2 maps
                // to eventosL.get(1), so B's id and name are stored.
                sharedPreferences.setEventID(eventosL.get(position - 1).getEventID());
                sharedPreferences.setEvent(eventosL.get(position - 1).getEventName());
            }
        } else if (parent.getId() == R.id.store_spinner_admin) {
            if (position == 0) {
                sharedPreferences.setStoreId(0);
            } else {
                // Same one-position offset as events: position 1 stores the id of storesL.get(0).
                sharedPreferences.setStoreId(storesL.get(position - 1).getStoreID());
            }
        }
    }//onItemSelected
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }//onNothingSelected
    @Override
    public void actualizaUI() {
        // The contact fragment has closed, so the next back asks before leaving again; the title
        // is hidden and the contact row comes back.
        closingFragment = false;
        appBarLayout.setExpanded(false, true);
        expanded = false;
        title.setVisibility(View.GONE);
        contacto.setVisibility(View.VISIBLE);
        // Falls back to the options button when nothing had focus at resume.
        if (view != null) {
            view.requestFocus();
        } else {
            optionsButton.requestFocus();
        }
    } //actualizaUI
    @Override
    public void onFragmentInteraction(String comentario) {
        // The message fragment is popped first, which also turns the rows back on, before the text
        // is sent.
        cerrarFragment();
        if (isConnected()) {
            mensaje = new AddMassiveMessage();
            mensaje.setMessage(comentario);
            mensaje.setEventID(sharedPreferences.getEventId());
            // The store id is 0 when only an event was chosen, so the message goes out with no
            // store.
            mensaje.setStoreID(sharedPreferences.getStoreId());
            mensaje.setResponsible(sharedPreferences.getUserId());
            Call<Log> call = apiService.addMassiveMessage(mensaje);
            // enqueue runs the request off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so dialogs can be shown directly.
            call.enqueue(new Callback<Log>() {
                @Override
                public void onResponse(Call<Log> call, Response<Log> response) {
                    dismissProgressDialog();
                    // Success and error answers both show the server's message in the same dialog;
                    // a missing body, such as on an HTTP error, gets a fixed text.
                    if (response.body() != null) {
                        if (!response.body().getIsError()) {
                            System.out.println("mensaje " + response.body().getMessage());
                            muestraDialogError(response.body().getMessage());
                        } else {
                            muestraDialogError(response.body().getMessage());
                        }
                    } else {
                        muestraDialogError("Existió un error al actualizar la información");
                    }
                }

                @Override
                public void onFailure(Call<Log> call, Throwable throwable) {
                    dismissProgressDialog();
                    Toast.makeText(EventNStoreAdmin.this, "Error: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(this, "Sin conexión", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void cerrarFragment() {
        // closingFragment must be set before onBackPressed, otherwise the exit dialog would show
        // instead of popping the message fragment. onBackPressed also turns the rows back on.
        closingFragment = true;
        onBackPressed();
    } //cerrarFragment

    /**
     * eventosAL and tiendasAL keep the placeholder at index 0; the names of the last answer follow
     * it, which keeps the position - 1 mapping in onItemSelected valid on every resume.
     */
    private void loadSpinners() {
        // Removes index 1 to the end. With only the placeholder present the range is 1..1, which
        // is empty, so nothing is removed.
        eventosAL.subList(1, eventosAL.size()).clear();
        tiendasAL.subList(1, tiendasAL.size()).clear();
        for (Event eventsAvailable : eventosL) {
            eventosAL.add(eventsAvailable.getEventName());
        }
        // The anonymous subclass gives the closed spinner view and every dropdown row the same
        // text size, typeface and centring; the TextView cast relies on the platform row layouts
        // being single text views.
        eventosAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, eventosAL) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.button_continue_ts_ed));
                ((TextView) v).setTypeface(tfa.typeFaceRegular());
                v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                return v;
            }//TextView

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.button_continue_ts_ed));
                ((TextView) v).setTypeface(tfa.typeFaceRegular());
                v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                return v;
            }//dropdownTextView
        };
        eventosAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        eventSpinner.setAdapter(eventosAdapter);
        // The listener is attached after the adapter, so selections map against the newly filled
        // lists.
        eventSpinner.setOnItemSelectedListener(this);
        // The store list does not depend on the event chosen; every store from the answer is
        // listed.
        for (StoresAvailableStores storesAvailable : storesL) {
            tiendasAL.add(storesAvailable.getStoreName());
        }
        tiendasAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, tiendasAL) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.button_continue_ts_ed));
                ((TextView) v).setTypeface(tfa.typeFaceRegular());
                v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                return v;
            }//TextView

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.button_continue_ts_ed));
                ((TextView) v).setTypeface(tfa.typeFaceRegular());
                v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                return v;
            }//dropdownTextView
        };
        tiendasAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        storeSpinner.setAdapter(tiendasAdapter);
        storeSpinner.setOnItemSelectedListener(this);
    } //@loadSpinners

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from a zxing scan, and those
        // go to super at the end.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Empty contents mean the scan returned no code, for example when it was cancelled.
            if (result.getContents() == null) {
                Toast.makeText(this, "Resultado no encontrado", Toast.LENGTH_LONG).show();
            } else {
                String datos = result.getContents();
                //si el scan es para el modulo de autorizacion action scan automatico
                if (this.requestCode == CAMERA_PERMISSION) {
                    try {
                        // Example: "x*id: 42*y" splits into ["x", "id: 42", "y"], then "id: 42"
                        // splits into ["id", " 42"], which trims to 42. Text with no '*' or no ':'
                        // throws an index error instead.
                        String[] splited = datos.split("\\*");
                        String[] splitedTracking = splited[1].split(":");
                        //guardamos el id en sharedPreferences
                        sharedPreferences.setBookingId(Integer.valueOf(splitedTracking[1].trim()));
                    } catch (ArrayIndexOutOfBoundsException | NumberFormatException formato) {
                        mensajeNoEncontrado();
                        return;
                    }
                    // Reached only after a numeric id has been stored, which ChangeStatusBooking
                    // then reads.
                    new ChangeStatusBooking().execute();
                } else {
                    // In content mode the raw scanned text is shown as is, with an OK button that
                    // only closes.
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(datos)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }//onClick
                            }).show();
                    Button infoButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        infoButton.setBackgroundColor(getResources().getColor(R.color.colorAccent, null));
                    } else {
                        infoButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                    infoButton.setTextColor(Color.WHITE);

                    // Styles the platform message view of the shown dialog with the app typeface.
                    TextView textViewAlert = (TextView) alertDialog.findViewById(android.R.id.message);
                    textViewAlert.setTypeface(tfa.typeFaceRegular());
                    infoButton.setTypeface(tfa.typeFaceRegular());

                }//else

            }//else

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }//onActivityResult

    /**
     * The mode comes from the requestCode field set by the caller just before, not from the
     * parameter.
     */
    private void startScan(int opcion) {

        // Back camera, autofocus and beep, restricted to QR codes; the result arrives in the
        // listener below.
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
                        System.out.println("resultado " + barcode.displayValue);
                        // A code with no readable value is reported as not found.
                        if (barcode.displayValue == null) {
                            mensajeNoEncontrado();
                        } else {
                            String datos = barcode.displayValue;
                            //si el scan es para el modulo de autorizacion action scan automatico
                            if (requestCode == CAMERA_PERMISSION) {
                                // Same parsing as the intent-based result: the text between the
                                // first and second '*' must be "label:id", and the id after
                                // trimming becomes the stored booking id.
                                // A code in any other layout is reported as not found.
                                try {
                                    String[] splited = datos.split("\\*");
                                    String[] splitedTracking = splited[1].split(":");
                                    //guardamos el id en sharedPreferences
                                    sharedPreferences.setBookingId(Integer.valueOf(splitedTracking[1].trim()));
                                } catch (ArrayIndexOutOfBoundsException | NumberFormatException formato) {
                                    mensajeNoEncontrado();
                                    return;
                                }
                                // Runs only once a numeric booking id has been stored.
                                new ChangeStatusBooking().execute();
                            } else {
                                // Content mode: the same styled dialog as the onActivityResult
                                // path.
                                final AlertDialog alertDialog = new AlertDialog.Builder(EventNStoreAdmin.this).setMessage(datos)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {}
                                        }).show();
                                Button infoButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    infoButton.setBackgroundColor(getResources().getColor(R.color.colorAccent, null));
                                } else {
                                    infoButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                                }
                                infoButton.setTextColor(Color.WHITE);
                                TextView textViewAlert = (TextView) alertDialog.findViewById(android.R.id.message);
                                textViewAlert.setTypeface(tfa.typeFaceRegular());
                                infoButton.setTypeface(tfa.typeFaceRegular());
                            }//else
                        }
                    }
                }).build();
        materialBarcodeScanner.startScan();
    }//@startScan

    public void mensajeNoEncontrado(){
        Toast.makeText(this, "Resultado no encontrado", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION) {
            //If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Calling the click handler again re-checks the now-granted permission, sets the
                // mode and starts the scan.
                scanQr();
            } else {
                Toast.makeText(this, getString(R.string.permiso_no_concedido), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CAMERA_PERMISSION_SCAN) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same re-entry as above, for content mode.
                contenidoQr();
            } else {
                Toast.makeText(this, getString(R.string.permiso_no_concedido), Toast.LENGTH_LONG).show();
            }
        }
    } //permission request

    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no active network, which counts as offline.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    public void muestraDialogError(String mensaje) {
        // Routes the dialog buttons to branch 2 of positiveOption; the same dialog shows errors
        // and server success messages alike.
        opcion = 2;
        FragmentManager manager = getFragmentManager();
        Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_envia_mensaje));
        // An earlier message dialog under the same tag is removed, so only the newest message
        // stays on screen.
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }
        DialogAvisos dialogAvisos = new DialogAvisos();
        dialogAvisos.setContexto(this);
        dialogAvisos.setTitle(getString(R.string.titulo_envia_mensaje));
        dialogAvisos.setBody(mensaje);
        dialogAvisos.setVisiblepositiveButton(true);
        // Only an accept button, so negativeOption does nothing for this dialog.
        dialogAvisos.setVisibleNegativeButton(false);
        dialogAvisos.setPositiveText(getString(R.string.action_aceptar_envia_mensaje));
        dialogAvisos.setBackgroundNegative(true);
        dialogAvisos.show(manager, getString(R.string.etiqueta_envia_mensaje));
    } //muestraDialogError

    /**
     * Affects only the QR content, scan and search rows; the message and contact rows keep their
     * state.
     */
    public void enableButton(Boolean activo){
        qr_content_rl.setEnabled(activo);
        scan_qr_rl.setEnabled(activo);
        search_booking_rl.setEnabled(activo);
    }

    /**
     * Shows the progress dialog, downloads events and stores on a background thread, then fills
     * the spinners on the main thread.
     */
    private class getEventsNStoresAsynk extends AsyncTask<Integer, Void, Response<EventsNStores>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }//onPreExecute

        @Override
        protected Response<EventsNStores> doInBackground(Integer... params) {
            // The base URL comes from a string resource and is set before the service is created.
            ServiceGenerator.changeApiBaseUrl(getResources().getString(R.string.url_service_generator));
            apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);
            // The synchronous execute is acceptable here because doInBackground runs off the main
            // thread.
            Call<EventsNStores> call = apiService.getEventsNStores(params[0]);
            try {
                eventsNStoresResponse = call.execute();
            }catch (Exception e){
                // No answer this time, so the one from an earlier resume is not shown again.
                eventsNStoresResponse = null;
                android.util.Log.e("ERROR_REQUEST", "Error: "+e);
            }
            return eventsNStoresResponse;
        }//doInBackground

        @Override
        protected void onPostExecute(Response<EventsNStores> eventsNStoresResponse) {
            super.onPostExecute(eventsNStoresResponse);

            dismissProgressDialog();
            // Only a non-null body whose log is not an error refreshes the lists; otherwise the
            // spinners keep their earlier contents and no message is shown.
            if(eventsNStoresResponse != null && eventsNStoresResponse.body() != null) {
                if(!eventsNStoresResponse.body().getLog().getIsError()) {
                    eventosL = eventsNStoresResponse.body().getEvents();
                    storesL = eventsNStoresResponse.body().getStores();
                    loadSpinners();
                }//if
            }
        }//onPostExecute
    }//getEventsNStoresAsynk

    /**
     * Sends the stored booking id with STATUS_AUTO and the user id; on success it shows the server
     * message and closes this screen.
     */
    private class ChangeStatusBooking extends AsyncTask<Void, Void, Response<Log>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }//onPreExecute

        @Override
        protected Response<Log> doInBackground(Void... voids) {
            // No base URL is set here before the service is created.
            apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);
            Call<Log> call = apiService.changeStatus(sharedPreferences.getBookingId(),
                                                    STATUS_AUTO,
                                                    sharedPreferences.getUserId());
            Response<Log> changeResponse = null;
            try {
                // Any exception leaves changeResponse null, which onPostExecute reports as a plain
                // "Error".
                changeResponse = call.execute();
            } catch (Exception e) {
                android.util.Log.e("ERROR", "Json error");
            } //catch
            return changeResponse;
        }//doInBackground

        @Override
        protected void onPostExecute(Response<Log> changeResponse) {
            super.onPostExecute(changeResponse);
            dismissProgressDialog();
            // the request failed or returned no body
            if (changeResponse == null || changeResponse.body() == null) {
                Toast.makeText(EventNStoreAdmin.this, "Error", Toast.LENGTH_SHORT).show();
                return;
            }
            // On success the server message is toasted and the activity finishes. On an error the
            // message is shown after "Error", with no space between them.
            if (!changeResponse.body().getIsError()) {
                Toast.makeText(EventNStoreAdmin.this, "" +changeResponse.body().getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                //se regresa el log con el error
                Toast.makeText(EventNStoreAdmin.this,"Error" +changeResponse.body().getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }//changeStatusBooking
}
