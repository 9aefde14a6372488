/*
 * Shows collection points as a list and as markers on a Google map. On create, if there is a
 * network connection, a background task downloads the stores from the web service and rewrites the
 * local table with them. It then geocodes each address through the maps API and saves its latitude
 * and longitude. When the download ends, a second task loads the table into the list adapter, and
 * markers are drawn once both the download and the map are ready. Tapping a row opens
 * CollectionPointDialog with that row's texts. Its callbacks dial the phone, asking for CALL_PHONE
 * first if needed, or open a mail chooser.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import mx.com.talsanor.tribike.Adapters.CollecionPointsCursorAdapter;
import mx.com.talsanor.tribike.Database_Models.DatabaseOperations;
import mx.com.talsanor.tribike.Retrofit.CollectionPoints.GetCollectionPoints_WSAnswer;
import mx.com.talsanor.tribike.Retrofit.CollectionPoints.StoreDetails;
import mx.com.talsanor.tribike.Retrofit.Maps.Results;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.ServiceGenerator;
import mx.com.talsanor.tribike.Utilities.CheckServices;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

import retrofit2.Call;
import retrofit2.Response;

public class CollectionPoints extends AppCompatActivity implements OnMapReadyCallback, AdapterView.OnItemClickListener, CollectionPointDialog.Acciones, FragmentContactModule.OnFragmentInteractionListener {
    @BindView(R.id.admin_tv_event_detail)
    TextView adminMenu;
    AppBarLayout appBarLayout;
    /**
     * Tracks whether the app bar counts as open. The options button sets it, and the offset
     * listener recomputes it whenever the bar moves.
     */
    boolean expanded;
    ImageView backButton;
    TextView title;
    TextView contacto;
    private GoogleMap mMap;
    /**
     * This flag and mMap decide who draws the markers. If the download finishes first it sets the
     * flag and onMapReady draws them; if the map is ready first, onPostExecute draws them.
     */
    private boolean descargaTerminada;
    private SupportMapFragment mapFragment;
    private float zoom;
    DatabaseOperations databaseOperations;
    private ProgressDialog pDialog;
    /**
     * Set on the background thread by getCollectionPointsFromWS and read right after on the same
     * thread. It stays null if the call threw.
     */
    Response<GetCollectionPoints_WSAnswer> getCollectionPointsWsAnswerResponse;
    Response<Results> getResults;
    List<StoreDetails> storeDetailsList;
    MyApiEndpointInterface apiService;
    CollecionPointsCursorAdapter collecionPointsCursorAdapter;
    ListView collectionPointsList;
    /**
     * The same code is used to request CALL_PHONE and to match its answer in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_CALL_PERMISSIONS = 1;

    @BindView(R.id.contacto_tv)
    TextView contacto_tv;

    /**
     * The number waiting for permission, saved by hacerLlamada so that it can be dialed once the
     * permission answer arrives.
     */
    String numeroTelefonico;

    @BindView(R.id.events_tv_event_detail)
    TextView eventosMenu;

    @BindView(R.id.collection_points_tv_event_detail)
    TextView puntosRecoleccionMenu;

    @BindView(R.id.tarjeta_regalo)
    TextView tarjetaRegalo;

    @BindView(R.id.my_bookings_tv)
    TextView misReservaciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_points);

        // Must run before the setTypeface calls below, which use the @BindView fields it fills.
        ButterKnife.bind(this);

        ImageButton optionsButton = (ImageButton) findViewById(R.id.optionsButtonM);
        title = (TextView) findViewById(R.id.title_view_tv);
        contacto = (TextView) findViewById(R.id.contacto_tv);
        backButton = (ImageView) findViewById(R.id.backButton);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout)findViewById(R.id.app_bar);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later, in onMapReady; mMap stays null until then.
        mapFragment.getMapAsync(this);

        zoom = 4F;

        backButton.setVisibility(View.VISIBLE);

        TypeFaceApp tFA = new TypeFaceApp(this);
        eventosMenu.setTypeface(tFA.typeFaceRegular());
        misReservaciones.setTypeface(tFA.typeFaceRegular());
        contacto_tv.setTypeface(tFA.typeFaceRegular());
        puntosRecoleccionMenu.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        adminMenu.setTypeface(tFA.typeFaceRegular());
        tarjetaRegalo.setTypeface(tFA.typeFaceRegular());

        setSupportActionBar(toolbar);

        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the bar and records the new state at once, without waiting
                // for the offset listener.
                if(!expanded){
                    appBarLayout.setExpanded(true);
                    expanded = true;
                } else {
                    appBarLayout.setExpanded(false);
                    expanded = false;
                }
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as open while more than 56 px of its scroll range is still
                // showing. For example, a range of 200 at offset -150 leaves 50, so expanded
                // becomes false; at offset -100, 100 is left and it becomes true.
                if (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset) > 56){
                    expanded = true;
                } else {
                    expanded = false;
                }
                Log.d("EXPANDED", ""+expanded);
            }
        });

        // inicializaIU assigns collectionPointsList, so it has to run before the listener is set
        // on the next line.
        inicializaIU();

        collectionPointsList.setOnItemClickListener(this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        LatLng mexico = new LatLng(19.4326077, -99.133208);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mexico, zoom));
        // Covers the case where the download finished before the map was ready.
        if (descargaTerminada)
            crearMarcadores();
    }


    @OnClick(R.id.collection_points_tv_event_detail)
    public void iniciaPuntosRecoleccion(View view){
        // Starts a new instance of this same activity.
        startActivity(new Intent(getApplicationContext(), CollectionPoints.class));
    }

    public void iniciaAdmin(View view){
        startActivity(new Intent(this,LogIn.class));
    }

    public void iniciaMisReservaciones(View view) {
        Intent intento = new Intent(getApplicationContext(), EventNStoreDetail.class);
        // The "bookings" extra set to true is passed so that EventNStoreDetail gets it with this
        // intent.
        intento.putExtra("bookings", true);
        startActivity(intento);

    }

    public void mostrarFragmentContacto(View view){
        title.setText(R.string.contact_tv);
        contacto.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.VISIBLE);
        appBarLayout.setExpanded(false, true);
        expanded = false;
        FragmentContactModule cmf = FragmentContactModule.newInstance();
        // Replacing the fragment in fragment_holder and adding the step to the back stack lets
        // Back remove the contact fragment again.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, cmf, "contacto").addToBackStack(null).commit();
    }

    public void comprarTarjeta(View view){
        startActivity(new Intent(getApplicationContext(), GiftCard.class));
    }

    public void cerrarColletion(View view) {
        onBackPressed();
    }

    public void inicializaIU(){
        new CheckServices(this);
        databaseOperations = DatabaseOperations.getInstance(getApplicationContext());
        // Without a connection nothing is downloaded, and the list keeps the adapter's null
        // cursor, so it stays empty.
        if (isConnected()){
            new GetCollectionPoints().execute();
        } else {
            Toast.makeText(this, "Sin conexion", Toast.LENGTH_SHORT).show();
        }

        collectionPointsList = (ListView) findViewById(R.id.collection_points_list);

        // The adapter starts with no cursor. CollectionPointsLoad swaps one in after the download
        // finishes.
        collecionPointsCursorAdapter = new CollecionPointsCursorAdapter(this, null, 0);
        collectionPointsList.setAdapter(collecionPointsCursorAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // This uses the framework FragmentManager because CollectionPointDialog is a framework
        // DialogFragment. A previous dialog under the "Details" tag is removed before a new one is
        // shown.
        FragmentManager manager = getFragmentManager();
        Fragment frag = manager.findFragmentByTag("Details");
        if (frag != null){
            manager.beginTransaction().remove(frag).commit();
        }

        CollectionPointDialog collectionPointDetail = new CollectionPointDialog();
        collectionPointDetail.setContexto(this);
        // The dialog's texts are copied from the tapped row's views, not read from the database.
        collectionPointDetail.setNombre(((TextView) view.findViewById(R.id.nombre_tienda)).getText().toString());
        collectionPointDetail.setDireccion(((TextView) view.findViewById(R.id.direccion_tienda)).getText().toString());
        collectionPointDetail.setHorarios(((TextView) view.findViewById(R.id.horario_tienda_item)).getText().toString());
        collectionPointDetail.setTelefono(((TextView) view.findViewById(R.id.telefono_tienda_item)).getText().toString());
        collectionPointDetail.setEmail(((TextView) view.findViewById(R.id.email_tienda_item)).getText().toString());
        collectionPointDetail.show(manager, "Details");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CALL_PERMISSIONS && resultCode == Activity.RESULT_OK){
            hacerLlamada(numeroTelefonico);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer to hacerLlamada's request: once granted, the saved number is called.
        if (requestCode == REQUEST_CODE_CALL_PERMISSIONS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            hacerLlamada(numeroTelefonico);
        }
    }

    @Override
    public void hacerLlamada(String telefono) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+telefono));

        // Without CALL_PHONE the number is saved and, from M on, permission is requested;
        // onRequestPermissionsResult then calls this method again. Before M no request is made
        // here and nothing is dialed.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            numeroTelefonico = telefono;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PERMISSIONS);
            }
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void enviarCorreo(String correo) {
        Intent intentSend = new Intent(Intent.ACTION_SEND);
        intentSend.setType("text/plain");
        // EXTRA_EMAIL takes an array of recipients, here just the one address.
        intentSend.putExtra(Intent.EXTRA_EMAIL, new String[]{correo});
        intentSend.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject));
        startActivity(intentSend);
    }

    @Override
    public void actualizaUI() {
        // Called back from FragmentContactModule. It closes the bar and marks it closed, just as
        // mostrarFragmentContacto does.
        appBarLayout.setExpanded(false, true);
        expanded = false;
        // Back to this screen's header as onCreate leaves it: no title and the back button.
        title.setText("");
        contacto.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    private void showProgressDialog() {
        // The dialog is built once and then reused; it cannot be cancelled, so only
        // dismissProgressDialog closes it.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Descargando...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }

    private void dismissProgressDialog() {
        // Only a dialog that is actually showing is dismissed, so calling this when nothing was
        // shown does no harm.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Downloads the stores, saves them and geocodes them on a background thread. The progress
     * dialog is shown before and dismissed after, also when the task is cancelled.
     */
    public class GetCollectionPoints extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgressDialog();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A synchronous call; it is allowed here only because doInBackground runs off the main
            // thread.
            getCollectionPointsFromWS();

            // Nothing is saved or geocoded unless there is a response with a body whose log does
            // not report an error. Otherwise the table keeps its old rows, which onPostExecute
            // still loads.
            if (getCollectionPointsWsAnswerResponse != null && getCollectionPointsWsAnswerResponse.body() != null
                    && !getCollectionPointsWsAnswerResponse.body().getLog().getIsError()){
                storeDetailsList = getCollectionPointsWsAnswerResponse.body().getStores();
                // Rewrites the stores table before geocoding, so the cursor below reads the
                // freshly downloaded rows.
                guardarDetalleTiendasDB(storeDetailsList);


                // Geocodifica la direccion de cada tienda y guarda sus coordenadas
                ServiceGenerator.changeApiBaseUrl(getResources().getString(R.string.api_base_url_maps));
                // The base URL was switched to the maps API just above, and goes back to the
                // booking service once this service is built, for the other screens.
                MyApiEndpointInterface apiServiceMaps = ServiceGenerator.createService(MyApiEndpointInterface.class);
                ServiceGenerator.changeApiBaseUrl(getResources().getString(R.string.url_service_generator));
                // Each row's address is geocoded in turn. A failure on one row is caught and
                // printed, and the loop moves on to the next.
                Cursor cursor = databaseOperations.getDetalleTiendas();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()){
                    String addressFiltered = cursor.getString(cursor.getColumnIndex("address"));
                    Call<Results> call = apiServiceMaps.getResults(addressFiltered);

                    try {
                        getResults = null;
                        getResults = call.execute();
                        while(getResults == null){

                        }
                        // Only an "OK" status stores coordinates, and only those of the first
                        // result, kept as strings. Rows without them get no marker in
                        // crearMarcadores.
                        if (getResults.body().getStatus().equals("OK")){

                            databaseOperations.updateDetalleTiendaById(cursor.getString(cursor.getColumnIndex("id")),
                                    getResults.body().getResults().get(0).getGeometry().getLocation().getLat().toString(),
                                    getResults.body().getResults().get(0).getGeometry().getLocation().getLng().toString());

                        }

                    } catch (Exception exception){
                        exception.printStackTrace();
                    }

                    cursor.moveToNext();
                }
                cursor.close();

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressDialog();
            // The list is filled from the table by a separate task, whether or not the download
            // succeeded.
            new CollectionPointsLoad().execute();
            // Runs on the main thread after geocoding has finished and adds markers to mMap, which
            // is assigned in onMapReady; if the map is not ready yet, onMapReady adds them.
            descargaTerminada = true;
            if (mMap != null)
                crearMarcadores();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dismissProgressDialog();
        }
    }

    public void getCollectionPointsFromWS(){
        // The base URL is set before the service is built, because the geocoding step switches it
        // away and back.
        ServiceGenerator.changeApiBaseUrl(getResources().getString(R.string.url_service_generator));
        apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);
        Call<GetCollectionPoints_WSAnswer> call = apiService.getCollectionPoints();
        try {
            getCollectionPointsWsAnswerResponse = call.execute();
        } catch (Exception excep){
            excep.printStackTrace();
        }

    }

    /**
     * Drops and recreates the table, then inserts every store in one transaction. endTransaction
     * in finally commits only if setTransactionSuccessful was reached; any exception returns false
     * and leaves the old table in place.
     */
    private boolean guardarDetalleTiendasDB(List<StoreDetails> storeDetailsListDB){
        try {
            databaseOperations.getDB().beginTransaction();
            databaseOperations.deleteCollectionPointsTable();
            databaseOperations.createCollectionPointsTable();

            for (StoreDetails storeDetails : storeDetailsListDB){
                databaseOperations.insertDetallesTienda(storeDetails);
            }

            databaseOperations.getDB().setTransactionSuccessful();
            return true;
        }catch (Exception excep){
            return false;
        } finally {
            databaseOperations.getDB().endTransaction();
        }
    }

    /**
     * Adds one marker per row that has both lat and lng, titled with the name and showing the
     * address. For example, lat "19.4" and lng "-99.1" become LatLng(19.4, -99.1). Rows that were
     * not geocoded are skipped.
     */
    private void crearMarcadores(){
        Cursor cursor = databaseOperations.getDetalleTiendas();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String latValue = cursor.getString(cursor.getColumnIndex("lat"));
            String lngValue = cursor.getString(cursor.getColumnIndex("lng"));
            if (latValue != null && lngValue != null) {
                LatLng marcador = new LatLng(Double.valueOf(latValue), Double.valueOf(lngValue));
                mMap.addMarker(new MarkerOptions()
                        .position(marcador)
                        .title(cursor.getString(cursor.getColumnIndex("name")))
                        .snippet(cursor.getString(cursor.getColumnIndex("address")))

                );
            }
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Queries the table off the main thread and hands the cursor to the adapter on the main
     * thread. An empty or null cursor is not swapped in, so the list keeps what it showed before.
     */
    private class CollectionPointsLoad extends AsyncTask<Void, Void, Cursor>{

        @Override
        protected Cursor doInBackground(Void... voids) {
            return databaseOperations.getDetalleTiendas();
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            if (cursor != null && cursor.getCount() > 0){
                collecionPointsCursorAdapter.swapCursor(cursor);
            }
        }
    }

    /**
     * Counts as connected only when there is an active network that reports itself connected; no
     * active network gives false.
     */
    public boolean isConnected(){
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

}
