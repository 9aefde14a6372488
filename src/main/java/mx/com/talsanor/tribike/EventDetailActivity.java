/*
 * Shows one event from the shared Evento singleton and lets the user pick a city and a store
 * before going on to the booking screen. On creation the views are styled, the event detail is
 * turned into HTML bullets, and a background task fetches the event's cities and stores from the
 * web service. On success that data is saved to the local database and loaded into the city
 * spinner. Picking a city fills the store spinner and records that city's price and detail
 * segment. Pressing continue with a store chosen copies store name, id and price into the
 * BookingsList singleton. Index 0 of both spinners holds a prompt entry, so spinner positions are
 * one ahead of the downloaded lists.
 */
package mx.com.talsanor.tribike;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mx.com.talsanor.tribike.Database_Models.DatabaseOperations;
import mx.com.talsanor.tribike.Retrofit.AvailableStores.CityAvailableStores;
import mx.com.talsanor.tribike.Retrofit.AvailableStores.GetAvailableStores_WSAnswer;
import mx.com.talsanor.tribike.Retrofit.AvailableStores.StoresAvailableStores;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.ServiceGenerator;
import mx.com.talsanor.tribike.Utilities.BookingsList;
import mx.com.talsanor.tribike.Utilities.DialogAvisos;
import mx.com.talsanor.tribike.Utilities.Evento;
import mx.com.talsanor.tribike.Utilities.ReservacionDetail;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the selection listener for both spinners, telling them apart by view id, and as the
 * callback target for the notice dialog and the contact fragment.
 */
public class EventDetailActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, DialogAvisos.Acciones, FragmentContactModule.OnFragmentInteractionListener {

    @BindView(R.id.events_tv_event_detail)
    TextView eventosMenu;
    @BindView(R.id.admin_tv_event_detail)
    TextView adminMenu;
    @BindView(R.id.tv_event_ed)
    TextView nombreEvento;
    @BindView(R.id.tv_details_ed)
    TextView detallesEvento;
    @BindView(R.id.spinner_city_ed)
    Spinner citySpinner;
    @BindView(R.id.spinner_shop_ed)
    Spinner storeSpinner;
    @BindView(R.id.button_continue_ed)
    Button botonContinuar;
    @BindView(R.id.button_info_ed)
    Button botonInfo;
    @BindView(R.id.image_ed)
    ImageView imagenEvento;
    @BindView(R.id.collection_points_tv_event_detail)
    TextView puntosRecoleccionMenu;
    @BindView(R.id.title_view_tv)
    TextView title;
    @BindView(R.id.optionsButton)
    ImageButton optionsButton;
    @BindView(R.id.contacto_tv)
    TextView contacto;
    @BindView(R.id.tv_date_ed)
    TextView fechaEvento;
    @BindView(R.id.tarjeta_regalo)
    TextView tarjetaRegalo;
    @BindView(R.id.my_bookings_tv)
    TextView misReservaciones;

    /**
     * Found by id rather than bound. The contact, options and actualizaUI paths collapse or expand
     * it and keep the expanded flag in step with what they set.
     */
    AppBarLayout appBarLayout;


    /**
     * Created on first use and reused on later calls.
     */
    ProgressDialog pDialog;

    public static final String NOMBRE_TIENDA = "TIENDA";
    public static final String ID_TIENDA = "ID_TIENDA";
    public static final String PRECIO_EVENTO = "PRECIO";

    /**
     * Each adapter is built directly on its list, ciudades or tiendas, so clearing an adapter also
     * empties the list behind it.
     */
    ArrayAdapter<String> cityDataAdapter, storeDataAdapter;
    /**
     * ciudades and tiendas start with a prompt at index 0. precios has no prompt, so precios[i]
     * belongs to city spinner position i + 1.
     */
    ArrayList<String> ciudades, tiendas, precios;
    /**
     * Has no prompt entry either: ids_tienda[i] matches store spinner position i + 1.
     */
    ArrayList<Integer> ids_tienda;
    List<StoresAvailableStores> storesAvailableStores;
    View view;


    /**
     * tiendaSeleccionada stays null until a real store is chosen. The continue button checks only
     * this field before using idTienda and costoEvento.
     */
    String tiendaSeleccionada, costoEvento, idTienda;
    TypeFaceApp tfa;
    /**
     * The event detail split on '*'. obtenerDatosFecha searches these segments for the chosen
     * city.
     */
    String[] splitEvetos;

    DatabaseOperations databaseOperations;
    /**
     * Shared singletons. Evento supplies name, detail, image and id, reservacion receives the
     * city's detail segment, and bookingsList receives the chosen store and price.
     */
    Evento evento = Evento.getInstance();
    ReservacionDetail reservacion = ReservacionDetail.getInstance();
    BookingsList bookingsList = BookingsList.getInstance();



    /**
     * Tracks the app bar state only as this code last set it, not as the user may have dragged it.
     */
    boolean expanded;

    MyApiEndpointInterface apiService;
    /**
     * Written on the background thread and read later in onPostExecute. It stays null if the
     * request threw.
     */
    Response<GetAvailableStores_WSAnswer> availableStores_wsAnswerResponse;
    List<CityAvailableStores> cityAvailableStores;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_detail);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        collapsingToolbar.setTitle("");
        getSupportActionBar().setTitle("");
        tfa = new TypeFaceApp(this);


        // Order matters: inicializaIU creates the lists that llenarInfo fills, and llenarInfo
        // starts the download that later fills the city spinner.
        inicializaIU();
        llenarInfo();
        accionesBotones();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Remembers the focused view so actualizaUI can return focus to it after the contact
        // fragment is closed.
        view = getCurrentFocus();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @OnClick(R.id.my_bookings_tv)
    public void iniciaMisReservaciones(){
        startActivity(new Intent(getApplicationContext(), EventNStoreDetail.class));
    }

    @OnClick(R.id.contacto_tv)
    public void mostrarContacto(){
        title.setVisibility(View.VISIBLE);
        contacto.setVisibility(View.INVISIBLE);
        // Collapses the app bar with animation so the fragment area is in view; the title and
        // contact views swap visibility, and actualizaUI swaps them back.
        appBarLayout.setExpanded(false, true);
        expanded = false;


        FragmentContactModule cmf = FragmentContactModule.newInstance();
        // Added to the back stack, so Back removes the contact fragment instead of leaving the
        // activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, cmf, "contacto").addToBackStack(null).commit();
    }

    @OnClick(R.id.tarjeta_regalo)
    public void comprarTarjeta(){
        startActivity(new Intent(getApplicationContext(), GiftCard.class));

    }

    private void inicializaIU() {
        //Tipos fuente
        eventosMenu.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        puntosRecoleccionMenu.setTypeface(tfa.typeFaceRegular());
        adminMenu.setTypeface(tfa.typeFaceRegular());
        nombreEvento.setTypeface(tfa.typeFaceRegular());
        fechaEvento.setTypeface(tfa.typeFaceLight());
        detallesEvento.setTypeface(tfa.typeFaceRegular());
        botonInfo.setTypeface(tfa.typeFaceRegular());
        botonContinuar.setTypeface(tfa.typeFaceRegular());
        misReservaciones.setTypeface(tfa.typeFaceRegular());
        contacto.setTypeface(tfa.typeFaceRegular());
        tarjetaRegalo.setTypeface(tfa.typeFaceRegular());
        title.setTypeface(tfa.typeFaceRegular());

        ciudades = new ArrayList<>();
        tiendas = new ArrayList<>();
        precios = new ArrayList<>();
        ids_tienda = new ArrayList<>();


        // Kept for guardaCiudadesTiendas, which replaces the stored cities and stores after a
        // download.
        databaseOperations = DatabaseOperations.getInstance(getApplicationContext());
    }


    private void llenarInfo() {

        nombreEvento.setText(evento.getName());
        // Splitting on '*' gives the segments obtenerDatosFecha later searches by city name.
        splitEvetos = evento.getDetail().split("\\*");
        // Convierte cada '*' del detalle en una viñeta roja en HTML
        String detalle = "<FONT COLOR=\"red\">·</FONT> ";
        detalle += evento.getDetail();
        // The longer patterns are replaced first, so a "* " followed by a line break becomes one
        // bullet. For example, "A*  B" matches the two-space rule and becomes "A<br/> ·  B", with
        // a red dot.
        detalle = detalle.replace("* \r\n", "<br/> <FONT COLOR=\"red\">·</FONT> ");
        detalle = detalle.replace("*\r\n", "<br/>  <FONT COLOR=\"red\">·</FONT> ");
        detalle = detalle.replace("*  ", "<br/> <FONT COLOR=\"red\">·</FONT>  ");
        detalle = detalle.replace("* ", "<br/><FONT COLOR=\"red\">·</FONT>  ");
        // Any '*' not matched by the patterns above becomes a plain space.
        detalle = detalle.replace("*", " ");

        detallesEvento.setText(Html.fromHtml(detalle));
        imagenEvento.setImageBitmap(evento.getImageEvent());

        // Prompt entries take position 0 in both spinners before any downloaded data is appended.
        ciudades.add(getResources().getString(R.string.elige_ciudad_spinner_ed));
        tiendas.add(getResources().getString(R.string.selec_tienda_spinner_ed));
        // Stays disabled until a real city is chosen.
        storeSpinner.setEnabled(false);

        // Runs the network call off the main thread. onPostExecute then loads the city spinner on
        // the main thread.
        new getShopsAsync().execute();

    }


    public void accionesBotones() {

        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_detail);

        adminMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EventDetailActivity.this, LogIn.class));
            }
        });

        puntosRecoleccionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EventDetailActivity.this, CollectionPoints.class));
            }
        });

        eventosMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EventDetailActivity.this, MainEventsActivity.class));
            }
        });

        botonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null here means no store is selected yet, or the prompt was chosen again.
                if (tiendaSeleccionada != null) {

                    Intent reservacion = new Intent(EventDetailActivity.this, Reservacion.class);
                    bookingsList.setStoreName(tiendaSeleccionada);
                    // idTienda was stored as a string in onItemSelected and is turned back into an
                    // int here.
                    bookingsList.setStoreId(Integer.parseInt(idTienda));
                    // Commas are stripped before parsing, so "1,500" becomes "1500" and then
                    // 1500.0.
                    if (costoEvento.contains(",")) costoEvento = costoEvento.replaceAll(",", "");
                    bookingsList.setUnitPrice(Double.valueOf(costoEvento));

                    startActivity(reservacion);
                    // Closes this screen after starting the booking screen.
                    finish();
                } else
                    Toast.makeText(getApplicationContext(), R.string.sin_tienda_selecionada, Toast.LENGTH_LONG).show();
            }
        });

        botonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog alertDialog = new AlertDialog.Builder(EventDetailActivity.this).
                        setMessage(R.string.mas_info_detail).
                        setNeutralButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();

                // The dialog's buttons only exist after show(), so styling happens after the
                // builder call.
                Button infoButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                // The getColor overload that takes a theme exists only from API 23. Older devices
                // use the one-argument form.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    infoButton.setBackgroundColor(getResources().getColor(R.color.colorAccent, null));
                } else {
                    infoButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }
                infoButton.setTextColor(Color.WHITE);
                TextView textViewAlert = (TextView) alertDialog.findViewById(android.R.id.message);
                textViewAlert.setTypeface(tfa.typeFaceRegular());

                infoButton.setTypeface(tfa.typeFaceRegular());
            }
        });

        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the app bar between expanded and collapsed using the tracked flag.
                if (!expanded) {
                    appBarLayout.setExpanded(true);
                    expanded = true;
                } else {
                    appBarLayout.setExpanded(false);
                    expanded = false;
                }

            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // City changes reset the store list, then refill it for the new city.
        if (parent.getId() == R.id.spinner_city_ed) {
            // On the first city pick there is no store adapter yet, and tiendas already holds its
            // prompt. After that, clear() empties tiendas, so the prompt is added back.
            if (storeDataAdapter != null) {
                storeSpinner.setEnabled(false);
                storeDataAdapter.clear();
                ids_tienda.clear();
                tiendas.add(getResources().getString(R.string.selec_tienda_spinner_ed));
            }

            // Position 0 is the prompt. It leaves the store list holding only the prompt, and the
            // store spinner stays disabled.
            if (position > 0) {
                System.out.println("ciudad " + ciudades.get(position).toString());
                obtenerDatosFecha(ciudades.get(position).toString());

                storeSpinner.setEnabled(true);

                // Aquí se obtiene el List<StoresAvailableStores> para seguir mostrando todas las tiendas por ciudad
                storesAvailableStores = cityAvailableStores.get(position - 1).getStores();

                // Store names are appended after the prompt, and ids without one, so a store at
                // spinner position p has its id at p - 1.
                for (StoresAvailableStores storesAvailable : storesAvailableStores) {
                    tiendas.add(storesAvailable.getStoreName());
                    // carga el arreglo de ids de las tiendas
                    ids_tienda.add(storesAvailable.getStoreID());
                }

                // Subtracting 1 skips the prompt, e.g. spinner position 1 reads precios[0].
                costoEvento = precios.get(position - 1);

            }

            // Rebuilt on every city change, including a return to the prompt.
            loadStoreSpinner();


        }

        if (parent.getId() == R.id.spinner_shop_ed) {

            if (position > 0) {

                // For example, position 2 takes the name at tiendas[2] and the id at
                // ids_tienda[1].
                tiendaSeleccionada = tiendas.get(position);
                idTienda = String.valueOf(ids_tienda.get(position - 1));
            } else {
                tiendaSeleccionada = null;
            }
        }

    }

    public void obtenerDatosFecha(String ciudadSelect) {
        // Only the text before the first comma of the spinner label is used as the city name.
        String[] split = ciudadSelect.split(",");
        String ciudad;

        // A name starting with "Ciudad" is searched as "Cd". For example, "Ciudad X" becomes "Cd
        // X".
        if (split[0].contains("Ciudad")) ciudad = split[0].replaceFirst("Ciudad", "Cd");
        else ciudad = split[0];

        // Only the first segment containing the city name is kept. If none matches, reservacion
        // keeps whatever it held before.
        for (int x = 0; x < splitEvetos.length; x++) {
            if (splitEvetos[x].contains(ciudad)) {
                reservacion.setInformacion(splitEvetos[x]);
                break;
            }
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void positiveOption() {
        // Uses the framework fragment manager, not the support one used for the contact fragment,
        // and removes the fragment tagged "Dialogo" if present.
        FragmentManager manager = getFragmentManager();
        Fragment frag = manager.findFragmentByTag("Dialogo");
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }
    }

    @Override
    public void negativeOption() {

    }

    @Override
    public void actualizaUI() {
        // Reverses mostrarContacto: collapses the app bar, hides the title and shows the contact
        // entry again.
        appBarLayout.setExpanded(false, true);
        expanded = false;
        title.setVisibility(View.GONE);
        contacto.setVisibility(View.VISIBLE);

        // Falls back to the continue button when no view had focus at the last onResume.
        if (view != null)
            view.requestFocus();
        else
            botonContinuar.requestFocus();
    }

    private void showProgressDialog() {
        // Built once with indeterminate progress and no cancel, so the user waits for the download
        // to finish.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.download_info));
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }

    private void dismissProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void getAvailableStoresFromWS() {

        apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);
        // Asks for the cities and stores offered for the current event's id.
        Call<GetAvailableStores_WSAnswer> call = apiService.getCities(evento.getEventID());

        try {
            // A blocking call, so it must stay on the background thread. On IOException the
            // response field keeps its previous value.
            availableStores_wsAnswerResponse = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void loadCitySpinner() {

        for (CityAvailableStores cityAvailable : cityAvailableStores) {
            // El precio se formatea según el locale del dispositivo
            ciudades.add(cityAvailable.getCityName() + getString(R.string.costo_seguro) + NumberFormat.getNumberInstance(Locale.getDefault()).format(cityAvailable.getPrice()));
            // Stores the raw price, e.g. 1500.0 as "1500.0", while the label above shows the
            // locale-formatted amount.
            precios.add(String.valueOf(cityAvailable.getPrice()));
        }

        // Both overrides give the shown item and the dropdown rows the same text size, typeface
        // and centering. The store adapter repeats this.
        cityDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, ciudades) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.button_continue_ts_ed));
                ((TextView) v).setTypeface(tfa.typeFaceRegular());
                v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.button_continue_ts_ed));
                ((TextView) v).setTypeface(tfa.typeFaceRegular());
                v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                return v;
            }
        };

        cityDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        citySpinner.setAdapter(cityDataAdapter);
        // The listener is attached here and in loadStoreSpinner, so selections reach
        // onItemSelected only once the adapters exist.
        citySpinner.setOnItemSelectedListener(this);
    }


    private void loadStoreSpinner() {
        storeDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, tiendas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.button_continue_ts_ed));
                ((TextView) v).setTypeface(tfa.typeFaceRegular());
                v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.button_continue_ts_ed));
                ((TextView) v).setTypeface(tfa.typeFaceRegular());
                v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                return v;
            }
        };

        storeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        storeSpinner.setAdapter(storeDataAdapter);
        storeSpinner.setOnItemSelectedListener(this);
    }

    // Guarda las ciudades obtenidas del WS en la base de datos local
    private void guardaCiudadesTiendas() {
        try {
            // Deletes and inserts run in one transaction, so the old cities and stores are
            // replaced together.
            databaseOperations.getDB().beginTransaction();
            databaseOperations.borrarCiudades();
            databaseOperations.borrarTiendas();
            for (CityAvailableStores ciudad : availableStores_wsAnswerResponse.body().getCities()) {
                databaseOperations.insertaCiudad(ciudad);
                for (StoresAvailableStores tienda : ciudad.getStores()) {
                    databaseOperations.insertaTienda(tienda);
                }
            }
            // Reached only if every delete and insert finished. Any exception skips it, and
            // endTransaction then does not commit the changes.
            databaseOperations.getDB().setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            // Always ends the transaction, whether or not an exception was swallowed.
            databaseOperations.getDB().endTransaction();
        }
    }

    /**
     * Shows the progress dialog, downloads on a worker thread, then on the main thread either
     * warns the user or saves and shows the cities.
     */
    private class getShopsAsync extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Leaves its result in availableStores_wsAnswerResponse rather than returning it.
            getAvailableStoresFromWS();

            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            dismissProgressDialog();
            // doInBackground always returns null, so success is judged from the shared response
            // field instead. If the request threw, that field is still null, and an HTTP error has
            // no body; then neither the city spinner nor the local database is touched, and the
            // user is told.
            if (availableStores_wsAnswerResponse == null || availableStores_wsAnswerResponse.body() == null) {
                Toast.makeText(EventDetailActivity.this, "Hubo un error", Toast.LENGTH_SHORT).show();
            } else if (!availableStores_wsAnswerResponse.body().getLog().getIsError()) {
                // Reached only when the answer's log reports no error. If it does report one, no
                // message is shown and the city spinner gets no adapter.
                cityAvailableStores = availableStores_wsAnswerResponse.body().getCities();

                // Guarda las ciudades obtenidas del WS en la db local
                guardaCiudadesTiendas();

                // cityAvailableStores must be set before the spinner is loaded, because city
                // selections index into it.
                loadCitySpinner();
            }
        }
    }

}
