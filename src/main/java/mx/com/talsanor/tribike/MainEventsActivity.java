/*
 * Shows the main events screen: on each resume it checks connectivity, downloads the event
 * calendar from a web service in a background task, saves the events to the local database and
 * lists them in a RecyclerView whose item clicks open a detail screen. The menu entries open other
 * screens or swap in a contact fragment, and the back button and a listener callback restore the
 * header afterwards. The options button toggles a collapsible app bar, and an offset listener
 * keeps the expanded flag in step with it. A QR scanner shows each result in a dialog that is
 * rebuilt after rotation from the saved instance state. When the activity is started with an
 * "event" extra, the booking data is stored in shared preferences and BookingLog is opened.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.google.android.gms.vision.barcode.Barcode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mx.com.talsanor.tribike.Adapters.EventsMainAdapter;
import mx.com.talsanor.tribike.Database_Models.DatabaseOperations;
import mx.com.talsanor.tribike.Retrofit.EventsCalendar.EventCalendar;
import mx.com.talsanor.tribike.Retrofit.EventsCalendar.GetEventsCalendar_WSAnswer;
import mx.com.talsanor.tribike.Retrofit.Log;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.ServiceGenerator;
import mx.com.talsanor.tribike.Utilities.CheckServices;
import mx.com.talsanor.tribike.Utilities.Evento;
import mx.com.talsanor.tribike.Utilities.SharedPreferencesUtils;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

import retrofit2.Call;
import retrofit2.Response;

public class MainEventsActivity extends AppCompatActivity implements FragmentContactModule.OnFragmentInteractionListener {


  /**
   * Bundle key under which onSaveInstanceState stores the current scan result and onCreate reads
   * it back.
   */
  public static final String BARCODE_KEY = "BARCODE";

  @BindView(R.id.events_tv_event_detail)
  TextView eventosMenu;
  @BindView(R.id.collection_points_tv_event_detail)
  TextView puntosRecoleccionMenu;
  @BindView(R.id.admin_tv_event_detail)
  TextView adminMenu;
  @BindView(R.id.my_bookings_tv)
  TextView misReservaciones;
  @BindView(R.id.contacto_tv)
  TextView contacto;
  @BindView(R.id.optionsButton)
  ImageButton optionsButton;
  @BindView(R.id.title_view_tv)
  TextView title;
  @BindView(R.id.imageView3)
  ImageView imageLogo;
  @BindView(R.id.backButton)
  ImageView backButton;
  @BindView(R.id.tarjeta_regalo)
  TextView tarjetaRegalo;

  DatabaseOperations databaseOperations;
  AppBarLayout appBarLayout;
  private RecyclerView mRecyclerView;
  /**
   * Assigned only when a download succeeds, so the list stays empty until then.
   */
  private RecyclerView.Adapter mAdapter;
  private RecyclerView.LayoutManager mLayoutManager;
  /**
   * Whether the app bar counts as expanded. The options button, mostrarFragmentContacto and
   * actualizaUI set it, and the offset listener overwrites it on every offset change.
   */
  boolean expanded;
  ArrayList<Bitmap> imagenesEventos;
  /**
   * Written by getEventsFromWS on the background thread and read by onPostExecute on the main
   * thread. It is null when the last call threw IOException.
   */
  Response<GetEventsCalendar_WSAnswer> eventsCalendarWSResponse;
  List<EventCalendar> eventsCalendar;
  MyApiEndpointInterface apiService;
  Log logWS;
  ProgressDialog pDialog;

  SharedPreferencesUtils sharedPreferences;
  /**
   * Scan result shown in the dialog. It becomes null once the user taps Terminar, and it is saved
   * across rotation.
   */
  Barcode barcodeResult;
  /**
   * Latest download task. Each resume replaces it, and onDestroy cancels only the one held here.
   */
  getEventsAsync descargaEventos;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_events);
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    // Binding must come after setContentView, because the bound views are looked up in that
    // layout, and before initiateUI, which uses them.
    ButterKnife.bind(this);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

    setSupportActionBar(toolbar);
    initiateUI();

    //calendario
    agendarEvento();

    // The field is restored along with the dialog, so a later rotation saves the same result
    // again.
    if (savedInstanceState != null){
      //Getting the barcode result and recovering dialog if rotation was changed
      Barcode restoredBarcode = savedInstanceState.getParcelable(BARCODE_KEY);
      if (restoredBarcode != null) {
        buildDialog(restoredBarcode);
        barcodeResult = restoredBarcode;
      }
    }

    // Toggles the bar according to the flag. The offset listener below corrects the flag as the
    // bar actually moves.
    optionsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (!expanded){
          appBarLayout.setExpanded(true);
          expanded = true;
        }else {
          appBarLayout.setExpanded(false);
          expanded = false;
        }

      }
    });

    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Example: with a total scroll range of 300 and an offset of -200, the remainder is 100,
        // which is above 56, so expanded is true. At -260 the remainder is 40 and expanded is
        // false.
        if (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset) > 56){
          expanded = true;
        }else {
          expanded = false;
        }
        android.util.Log.d("EXPANDED", ""+expanded);
      }
    });

    // When the activity is started with an "event" extra, the event, store, user and booking
    // values are copied into shared preferences and BookingLog is started on top. This screen
    // stays beneath it.
    String event = getIntent().getStringExtra("event");
    if (event!=null){
      System.out.println("entre ");

      Intent intento = new Intent(this, BookingLog.class);
      Bundle extras = getIntent().getExtras();
      if(extras !=null) {
        // INICIAR SHARED PREFERENCES
        sharedPreferences = new SharedPreferencesUtils(this);
        sharedPreferences.setEvent(extras.getString("event"));
        sharedPreferences.setStore(extras.getString("store"));

          System.out.println(" user "+extras.getString("userID")+" booking "+extras.getString("bookingID"));
          // Integer.parseInt throws NumberFormatException when userID or bookingID is absent or is
          // not a decimal integer.
          sharedPreferences.setUserId(Integer.parseInt(extras.getString("userID")));
          sharedPreferences.setBookingId(Integer.parseInt(extras.getString("bookingID")));
      }
      startActivity(intento);
    }

    FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_main_events);
    // The button starts hidden, and its listener still starts qrScanner whenever it is tapped.
    fab.setVisibility(View.GONE);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Snackbar.make(view, "Iniciando escaneo", Snackbar.LENGTH_LONG)
                .setAction("Escaneando", null).show();

        qrScanner();
      }
    });

  }

  @Override
  protected void onResume() {
    super.onResume();
    new CheckServices(this);

    if (isConnected()){
      // This runs on every resume, so the list is downloaded again each time the user comes back
      // to this screen. onDestroy cancels the one still running.
      descargaEventos = new getEventsAsync();
      descargaEventos.execute();
    }else {
      Toast.makeText(this, "Sin conexión", Toast.LENGTH_SHORT).show();

    }

    // Obtained after execute() returns. onPreExecute runs inside execute, but onPostExecute, which
    // writes to the database, is posted to the main thread and so runs only after this method has
    // finished and the field is set.
    databaseOperations = DatabaseOperations.getInstance(getApplicationContext());
  }


  @Override
  protected void onDestroy() {
    // A download still running no longer reaches this screen, and its dialog goes with it.
    if (descargaEventos != null) {
      descargaEventos.cancel(true);
    }
    dismissProgressDialog();
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The scan result shown, for onCreate to show it again.
    outState.putParcelable(BARCODE_KEY, barcodeResult);
  }

  @Override
  public void onBackPressed() {

    super.onBackPressed();

  }

  @OnClick(R.id.collection_points_tv_event_detail)
  public void iniciaPuntosRecoleccion(){
    startActivity(new Intent(getApplicationContext(), CollectionPoints.class));
  }

  @OnClick(R.id.admin_tv_event_detail)
  public void iniciaAdmin(){
    startActivity(new Intent(this, LogIn.class));
  }

  @OnClick(R.id.my_bookings_tv)
  public void iniciaMisReservaciones(){
    Intent intento = new Intent(getApplicationContext(), EventNStoreDetail.class);
    intento.putExtra("bookings", true);
    startActivity(intento);
  }

  @OnClick(R.id.contacto_tv)
  public void mostrarFragmentContacto(){

    // Switches the header to contact mode: the contact entry is hidden, the back button appears,
    // and the app bar collapses with animation.
    title.setText(R.string.contact_tv);
    contacto.setVisibility(View.INVISIBLE);
    backButton.setVisibility(View.VISIBLE);
    appBarLayout.setExpanded(false, true);
    expanded = false;

    FragmentContactModule cmf = FragmentContactModule.newInstance();
    // Because the fragment is added to the back stack, onBackPressed (also reached through
    // backButton) pops it instead of closing the activity. The tag "contacto" names the entry.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, cmf, "contacto").addToBackStack(null).commit();
  }

  @OnClick(R.id.tarjeta_regalo)
  public void comprarTarjeta(){
    startActivity(new Intent(getApplicationContext(), GiftCard.class));
  }

  @OnClick(R.id.backButton)
  public void cerrarContacto(){
    // Pops the contact fragment when one is shown. With an empty back stack this finishes the
    // activity.
    onBackPressed();
  }

  /**
   * Builds a scanner limited to QR codes on the back camera. onResult stores the code and passes
   * it to buildDialog, whose positive button calls this method again, so scans repeat until
   * Terminar is chosen.
   */
  public void qrScanner(){
    MaterialBarcodeScanner materialBarcodeScanner = new MaterialBarcodeScannerBuilder()
            .withActivity(this)
            .withEnableAutoFocus(true)
            .withBleepEnabled(true)
            .withBackfacingCamera()
            .withText("Escaneando...")
            .withCenterTracker()
            .withOnlyQRCodeScanning()
            .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
              @Override
              public void onResult(Barcode barcode) {
                barcodeResult = barcode;
                buildDialog(barcodeResult);
              }
            })
            .build();
    materialBarcodeScanner.startScan();
  }

  /**
   * Shows the raw text of a barcode with two choices. It is called after a scan and from onCreate
   * when a result is restored.
   */
  private void buildDialog(final Barcode barcode) {
    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
    android.support.v7.app.AlertDialog alert1;

    builder.setTitle("Resultado de escaneo");
    builder.setMessage(barcode.rawValue);
    builder.setPositiveButton("Escanear siguiente", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        qrScanner();
      }
    });
    // Tapping "Terminar" closes the dialog and forgets the result; no new scan is started.
    builder.setNegativeButton("Terminar", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        barcodeResult = null;
      }
    });


    alert1 = builder.create();
    alert1.show();
  }

  /**
   * Called from onCreate after binding. The Events entry is drawn bold and the other menu entries
   * regular, all in the app typeface. The RecyclerView gets its linear layout manager here, but it
   * gets its adapter only in onPostExecute.
   */
  private void initiateUI(){

    CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
    collapsingToolbarLayout.setTitle("");
    getSupportActionBar().setTitle("");

    TypeFaceApp tfa = new TypeFaceApp(this);

    eventosMenu.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
    puntosRecoleccionMenu.setTypeface(tfa.typeFaceRegular());
    adminMenu.setTypeface(tfa.typeFaceRegular());
    misReservaciones.setTypeface(tfa.typeFaceRegular());
    contacto.setTypeface(tfa.typeFaceRegular());
    tarjetaRegalo.setTypeface(tfa.typeFaceRegular());

    mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
    mRecyclerView.setHasFixedSize(true);

    mLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(mLayoutManager);

    imagenesEventos = new ArrayList<>();

    title.setText(R.string.events_tv_event_detail);
    title.setTypeface(tfa.typeFaceRegular());
  }

  /**
   * Listener callback from FragmentContactModule. It reverses mostrarFragmentContacto by
   * collapsing the bar, restoring the events title, showing the contact entry and hiding the back
   * button.
   */
  @Override
  public void actualizaUI() {
    appBarLayout.setExpanded(false, true);
    expanded = false;

    title.setText(R.string.events_tv_event_detail);
    contacto.setVisibility(View.VISIBLE);
    backButton.setVisibility(View.INVISIBLE);
  }

  /**
   * Only forwards to super, so the WRITE_CALENDAR result requested in agendarEvento with code 1
   * gets no handling in this class.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Called once from onCreate. It requests WRITE_CALENDAR with request code 1 only when the check
   * returns something other than 0, which is PackageManager.PERMISSION_GRANTED.
   */
  public void agendarEvento() {
    //permiso calendario
    int calPermissionCheck = ActivityCompat.checkSelfPermission(getBaseContext(),
            Manifest.permission.WRITE_CALENDAR);
    if (calPermissionCheck != 0) {
      ActivityCompat.requestPermissions(this, new String[]{
              Manifest.permission.WRITE_CALENDAR}, 1);
    }
  }

  private void showProgressDialog() {
    // The dialog is built once and reused by every later download. Because it is not cancelable,
    // the back key does not close it while a download runs.
    if (pDialog == null) {
      pDialog = new ProgressDialog(this);
      pDialog.setMessage("Descargando...");
      pDialog.setIndeterminate(true);
      pDialog.setCancelable(false);
    }

    pDialog.show();
  }

  private void dismissProgressDialog() {
    // Does nothing when no dialog was built or it is hidden, so both onDestroy and onPostExecute
    // can call it without checking first.
    if (pDialog != null && pDialog.isShowing()) {
      pDialog.dismiss();
    }
  }

  private void getEventsFromWS(){
    // On each download the base URL is set from the url_service_generator string before the
    // service is created.
    ServiceGenerator.changeApiBaseUrl(getResources().getString(R.string.url_service_generator));
    apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);
    Call<GetEventsCalendar_WSAnswer> call = apiService.getEventsCalendar();

    try {
      // This is a blocking call, made from doInBackground off the main thread. On IOException the
      // field is null, so an answer from an earlier resume is not shown again.
      eventsCalendarWSResponse = call.execute();
    } catch (IOException e) {
      eventsCalendarWSResponse = null;
      e.printStackTrace();
    }

  }

  /**
   * Inserts all events in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped, so endTransaction in finally ends the transaction without marking it successful. The
   * exception is swallowed, and onPostExecute goes on to show the list.
   */
  private void guardarEventoEnDB(List<EventCalendar> eventsCalendar) {
    try {
      databaseOperations.getDB().beginTransaction();
      for (EventCalendar eventoCalendar : eventsCalendar) {
        databaseOperations.insertEvento(eventoCalendar);
      }
      databaseOperations.getDB().setTransactionSuccessful();
    } catch (Exception ignored) {
    } finally {
      databaseOperations.getDB().endTransaction();
    }

  }

  /**
   * True only when an active network exists and reports itself connected. With no active network,
   * getActiveNetworkInfo returns null and the result is false.
   */
  public boolean isConnected() {
    ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    return (networkInfo != null && networkInfo.isConnected());
  }

  /**
   * Runs the web service call off the main thread. onPreExecute shows the progress dialog,
   * doInBackground fills eventsCalendarWSResponse, and onPostExecute hides the dialog and acts on
   * that field.
   */
  private class getEventsAsync extends AsyncTask<Void, Integer, Boolean> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      showProgressDialog();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
      super.onPostExecute(aBoolean);
      dismissProgressDialog();

      // A null response means the call never completed, and an HTTP error has no body, so only a
      // generic message can be shown.
      if (eventsCalendarWSResponse!=null && eventsCalendarWSResponse.body()!=null){
        // The body carries its own error flag. When it is false the events are saved and listed;
        // when it is true the service's message is shown.
        if (!eventsCalendarWSResponse.body().getLogCalendar().getIsError()){
          // SE DESCARGO LA INFORMACION CORRECTAMENTE
          eventsCalendar = eventsCalendarWSResponse.body().getEventsCalendar();
          guardarEventoEnDB(eventsCalendar);
          logWS = eventsCalendarWSResponse.body().getLogCalendar();
          // The cast requires the list in the body to be an ArrayList. Each successful download
          // replaces the adapter and its click listener.
          mAdapter = new EventsMainAdapter((ArrayList<EventCalendar>) eventsCalendar, MainEventsActivity.this);

          mRecyclerView.setAdapter(mAdapter);
          ((EventsMainAdapter) mAdapter).setOnItemClickListener(new EventsMainAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
              // The chosen event is copied into the shared Evento instance, and the Intent below
              // carries no extras.
              Evento evento = Evento.getInstance();
              // Only the text before the first space of the date is kept. For a value "A B" the
              // date becomes "A", and a value with no space is kept whole.
              String[] parts = eventsCalendar.get(position).getDate().split(" ");
              System.out.println("fecha " + parts[0]);
              evento.setDate(parts[0]);
              evento.setDetail(eventsCalendar.get(position).getDetail());
              evento.setEventID(eventsCalendar.get(position).getEventID());
              evento.setImage(eventsCalendar.get(position).getImage());
              evento.setLocation(eventsCalendar.get(position).getLocation());
              evento.setName(eventsCalendar.get(position).getName());


              startActivity(new Intent(MainEventsActivity.this, EventDetailActivity.class));
            }
          });

        }else {
          //HAY ALGÚN ERROR Y/O DATO INCORRECTO
          logWS = eventsCalendarWSResponse.body().getLogCalendar();
          Toast.makeText(MainEventsActivity.this, logWS.getMessage(), Toast.LENGTH_LONG).show();
        }

      }else {
        Toast.makeText(MainEventsActivity.this, "Hubo un error", Toast.LENGTH_SHORT).show();
      }

    }

    @Override
    protected Boolean doInBackground(Void... voids) {
      getEventsFromWS();
      return null;
    }
  }
}
