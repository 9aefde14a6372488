/*
 * Builds the services screen for one bicycle. It fetches the event's available services off the
 * main thread, shows only the rows the event offers, and turns choices of insurance, extras, pre
 * and post services and trip type into calls on the host through ActualizaTotal. Each charge goes
 * to the host as a pair of new and old amounts, and the current list of selected services goes
 * along with it. GetServicesAsync fills servicesAvailables; loadSpinnersServices then builds the
 * spinner data and reapplies saved positions, and activarServicios reveals rows and stores prices.
 * The listeners keep listServices and the anterior* amounts in step, so a charge that is added can
 * later be taken back with the same amount.
 */
package mx.com.talsanor.tribike;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.ServiceGenerator;
import mx.com.talsanor.tribike.Retrofit.Services.GetAvailableServices_WSAnswer;
import mx.com.talsanor.tribike.Retrofit.Services.Service;
import mx.com.talsanor.tribike.Utilities.Evento;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the single item listener for all three spinners and tells them apart by view id in
 * onItemSelected. The host activity must implement ActualizaTotal, or onAttach throws.
 */
public class FragmentServicios extends Fragment implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.seguros_tv)
    TextView segurosTV;
    @BindView(R.id.seguros_spin)
    Spinner segurosSpinner;
    @BindView(R.id.opcionesPre)
    TableRow preOptions;
    @BindView(R.id.opcionesPost)
    TableRow postOptions;
    @BindView(R.id.renglon_backpack)
    TableRow renglonBackpack;
    @BindView(R.id.renglon_rines)
    TableRow renglonRines;
    @BindView(R.id.renglon_valet)
    TableRow renglonValet;
    @BindView(R.id.renglon_previos)
    TableRow renglonPrevios;
    @BindView(R.id.renglon_posteriores)
    TableRow renglonPosteres;
    @BindView(R.id.renglon_seguros)
    TableRow renglonSeguros;
    @BindView(R.id.switch_backpack)
    Switch backpack;
    @BindView(R.id.switch_rines)
    Switch rines;
    @BindView(R.id.switch_valet)
    Switch valet;
    @BindView(R.id.switch_previo)
    Switch serviciosPrevios;
    @BindView(R.id.pre_spin)
    Spinner serviciosPreSpinner;
    @BindView(R.id.switch_posterior)
    Switch serviciosPoteriores;
    @BindView(R.id.post_spin)
    Spinner serviciosPostSpinner;
    @BindView(R.id.options_viaje)
    TableRow travelOptions;
    @BindView(R.id.idaV)
    ToggleButton viajeIda;
    @BindView(R.id.regresoV)
    ToggleButton viajeRegreso;
    @BindView(R.id.redondoV)
    ToggleButton viajeRedondo;
    @BindView(R.id.ayudaS)
    ImageButton ayudaSeguros;
    @BindView(R.id.ayudaB)
    ImageButton ayudaBackpack;
    @BindView(R.id.ayudaR)
    ImageButton ayudaRines;
    @BindView(R.id.ayudaV)
    ImageButton ayudaValet;
    @BindView(R.id.ayudaPre)
    ImageButton ayudaPre;
    @BindView(R.id.ayudaPost)
    ImageButton ayudaPost;
    /**
     * Last chosen spinner positions, written to the saved-state bundle. The pre and post positions
     * count the placeholder at position 0.
     */
    int posicionSeguro;
    int posicionPrevios;
    int posicionPosteriores;
    Bundle savedState;
    /**
     * Parallel lists filled once in loadSpinnersServices. valoresSeguros, preciosSeguros and
     * serviciosSeguros share indexes with the insurance spinner. idserviciosPrePost and
     * preciosServiciosPrePost sit one index behind valoresPrePost because of its placeholder.
     */
    ArrayList<String> valoresSeguros;
    ArrayList<String> valoresPrePost;
    ArrayList<Integer> idserviciosPrePost;
    ArrayList<Double> preciosSeguros;
    ArrayList<Service> serviciosSeguros;
    ArrayList<Double> preciosServiciosPrePost;
    MyApiEndpointInterface apiService;
    /**
     * Written by GetServicesAsync on its worker thread and read in onPostExecute on the main
     * thread. It stays null when the first call throws.
     */
    Response<GetAvailableServices_WSAnswer> availableServices_wsAnswerResponse;
    private static final String COSTO_SPINNER=" costo: $";
    private static final String PRECIO_DIALOG="\n\nPrecio: $";
    /**
     * Services chosen for this bicycle, handed whole to the host after every change. An entry is
     * found by name and type together, so one service name can appear once as Previo and once as
     * Posterior.
     */
    List<Service> listServices;
    /**
     * The event's full service list from the last successful response. It is null until then and
     * is read by loadSpinnersServices, activarServicios and buscaSeguroId.
     */
    List<Service> servicesAvailables;
    /**
     * Empty Service objects until activarServicios or a spinner choice replaces them with services
     * from the response. A trip service stays empty when the event offers no such trip.
     */
    Service servicioSeguro;
    Service servicioBackpack;
    Service servicioRines;
    Service servicioValet;
    Service servicioPre;
    Service servicioPost;
    Service viajeRedondoService;
    Service viajeIdaService;
    Service viajeRegresoService;
    private ActualizaTotal actualizaTotal;
    private static final String SEGURO_SEARCH_WS = "Seguro";
    /**
     * Set when a switch's charge is added and cleared when it is taken back. The check in each
     * listener keeps one switch from charging twice in a row.
     */
    boolean backpackClicked;
    boolean rinesClicked;
    boolean valetClicked;
    ImageView image;
    AlertDialog alertDialog;
    /**
     * Amount last charged for each choice, passed as the old amount so the host can swap it for
     * the new one. The spinner amounts change on every choice; anteriorBackpack, anteriorRines and
     * anteriorValet are never reassigned and stay 0.0.
     */
    Double anteriorSeguro;
    Double anteriorBackpack;
    Double anteriorRines;
    Double anteriorValet;
    Double anteriorPre;
    Double anteriorPost;
    /**
     * Prices of the three extras, taken from the response in activarServicios and null before it.
     * They are also shown in the extras' help dialogs.
     */
    Double precioBackpack;
    Double precioRines;
    Double precioValet;
    ArrayAdapter<String> serviceAdapter;
    ArrayAdapter<String> prePostAdapter;

    /**
     * Shared event whose id selects which services the request returns.
     */
    Evento evento = Evento.getInstance();

    TypeFaceApp tfa;

    /**
     * Inflates and binds the views, hides every service row, and creates empty lists and Service
     * objects before starting the request, because onPostExecute fills those lists and shows rows.
     * Listeners are wired right away. The reusable help dialog is built last; its OK handler reads
     * the alertDialog field only when pressed, which is after the assignment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_servicios, container, false);
        ButterKnife.bind(this, rootView);

        // Kept for loadSpinnersServices, which reapplies saved positions only once the service
        // lists exist.
        savedState = savedInstanceState;

        tfa = new TypeFaceApp(getActivity());

        typeFace(tfa);

        // Every row starts hidden, and activarServicios shows only those whose services the event
        // offers. A failed request therefore leaves the screen with no options.
        renglonSeguros.setVisibility(View.GONE);
        renglonBackpack.setVisibility(View.GONE);
        renglonRines.setVisibility(View.GONE);
        renglonValet.setVisibility(View.GONE);
        renglonPrevios.setVisibility(View.GONE);
        renglonPosteres.setVisibility(View.GONE);
        travelOptions.setVisibility(View.GONE);
        preOptions.setVisibility(View.GONE);
        postOptions.setVisibility(View.GONE);

        valoresSeguros = new ArrayList<>();
        valoresPrePost = new ArrayList<>();
        preciosSeguros = new ArrayList<>();
        serviciosSeguros = new ArrayList<>();
        preciosServiciosPrePost = new ArrayList<>();

        anteriorSeguro = 0.0;
        anteriorBackpack = 0.0;
        anteriorRines = 0.0;
        anteriorValet = 0.0;
        anteriorPre = 0.0;
        anteriorPost = 0.0;

        idserviciosPrePost = new ArrayList<>();

        listServices = new ArrayList<>();

        servicioSeguro = new Service();
        servicioBackpack = new Service();
        servicioRines = new Service();
        servicioValet = new Service();
        servicioPre = new Service();
        servicioPost = new Service();
        viajeRedondoService = new Service();
        viajeIdaService= new Service();
        viajeRegresoService= new Service();

        // One ImageView, reused as the picture in the shared help dialog for insurance, pre and
        // post services.
        image = new ImageView(getActivity());

        new GetServicesAsync(getActivity()).execute();

        accionesBotones();

        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage("")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                })
                .create();

        return rootView;
    }


    /**
     * Turns a spinner choice into a charge and a list change. Each branch sends the new price
     * together with the price charged before, then remembers the new price. Switching from a 150.0
     * option to a 200.0 option sends (200.0, 150.0).
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.seguros_spin:

                // The insurance lists have no placeholder, so the position maps straight to the
                // list index. When the spinner reports its first selection, position 0 therefore
                // charges the first insurance without any touch.
                actualizaTotal.actualizaValor(preciosSeguros.get(position), anteriorSeguro);

                anteriorSeguro = preciosSeguros.get(position);
                servicioSeguro = serviciosSeguros.get(position);

                // Every insurance entry comes from the Seguro case, so its name is Seguro. The old
                // entry is taken out and the new one added under the same name and type, which
                // keeps one insurance in listServices.
                quitaServicio(servicioSeguro.getName(), servicioSeguro.getType());
                agregaServicio(SEGURO_SEARCH_WS, servicioSeguro, servicioSeguro.getType());

                // The host also receives the chosen insurance's id and its value as text; a value
                // of 5000.0 arrives as "5000.0".
                actualizaTotal.setSeguroDefault(servicioSeguro.getServID(),  String.valueOf(servicioSeguro.getValue()));

                posicionSeguro= position;

                break;

            case R.id.pre_spin:

                // Position 0 of both pre/post spinners is the placeholder that
                // loadSpinnersServices adds first, so labels sit one ahead of the price and id
                // lists. A real choice at position p uses index p - 1, and nothing is charged
                // while the placeholder is selected: going back to it takes the last price out.
                if(position == 0) {
                    actualizaTotal.actualizaValor(0.0, anteriorPre);
                    anteriorPre = 0.0;
                    break;
                }
                // Position 2, for example, reads index 1, which is the second pre/post service in
                // response order.
                actualizaTotal.actualizaValor(preciosServiciosPrePost.get(position - 1), anteriorPre);
                anteriorPre = preciosServiciosPrePost.get(position - 1);

                // A fresh copy is made each time, so tagging it Previo here and Posterior below
                // never changes the shared entry in servicesAvailables or the other spinner's
                // copy.
                servicioPre = buscaSeguroId(idserviciosPrePost.get(position - 1));
                servicioPre.setType("Previo");

                // One pre service per bicycle: the one chosen before is replaced.
                quitarServicioTipo(servicioPre.getType());
                agregaServicio(servicioPre.getName(), servicioPre, servicioPre.getType());

                // Saved for state restore. It holds the spinner position, not the list index.
                posicionPrevios = position;

                break;

            case R.id.post_spin:

                if(position == 0) {
                    actualizaTotal.actualizaValor(0.0, anteriorPost);
                    anteriorPost = 0.0;
                    break;
                }
                actualizaTotal.actualizaValor(preciosServiciosPrePost.get(position - 1), anteriorPost);
                anteriorPost = preciosServiciosPrePost.get(position - 1);

                servicioPost = buscaSeguroId(idserviciosPrePost.get(position - 1));
                servicioPost.setType("Posterior");

                quitarServicioTipo(servicioPost.getType());
                agregaServicio(servicioPost.getName(), servicioPost, servicioPost.getType());

                posicionPosteriores = position;

                break;

            default:
                break;

        }
    }

    /**
     * Nothing needs undoing here, since charges change only in onItemSelected and in the switch
     * listeners.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Captures the host as the receiver for totals and service lists; every charge and list change
     * in this class goes through it. A host that does not implement ActualizaTotal fails here
     * rather than on the first choice.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActualizaTotal) {
            actualizaTotal = (ActualizaTotal) context;
        } else {
            throw new RuntimeException(context.toString() + " debe implementar ActivityFragmentLink");
        }
    }

    /**
     * Drops the host reference once detached. The request's onPostExecute checks isAdded before
     * touching the UI.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        actualizaTotal = null;
    }

    /**
     * Saves the three extra flags and the three spinner positions under fixed keys that
     * loadSpinnersServices reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putBoolean("backpack", backpackClicked );
        outState.putBoolean("rines", rinesClicked );
        outState.putBoolean("valet", valetClicked );
        outState.putInt("posicionSeguro", posicionSeguro );
        outState.putInt("posicionPrevios", posicionPrevios );
        outState.putInt("posicionPosteriores", posicionPosteriores );

        super.onSaveInstanceState(outState);
    }


    /**
     * Fetches the event's services once per view creation. The blocking Retrofit call runs on the
     * worker thread, and all UI work waits for onPostExecute on the main thread. Results travel
     * through fragment fields rather than the task's return value, which is always null.
     */
    private class GetServicesAsync extends AsyncTask<Void, Void, Void>{

        /**
         * Context kept for building the spinner adapters in onPostExecute.
         */
        Context contexto;

        GetServicesAsync(Context contexto){
            this.contexto=contexto;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Creates the endpoint client and runs the request synchronously, which is acceptable
            // only because doInBackground runs off the main thread.
            apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);

            Call<GetAvailableServices_WSAnswer> call = apiService.getServices(evento.getEventID());


            try {
                availableServices_wsAnswerResponse = call.execute();
            } catch (IOException e) {
                // A network failure is only logged, and the response field keeps its previous
                // value, which is null on the first run.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The response stays null when the call threw IOException, and the body is null on an
            // HTTP error; then nothing is loaded. An error reported in the log also leaves every
            // row hidden, and so does a fragment that left its screen meanwhile.
            if (availableServices_wsAnswerResponse!=null && availableServices_wsAnswerResponse.body()!=null
                    && isAdded())

                if(!availableServices_wsAnswerResponse.body().getLog().getIsError()) {

                    // Stored first because both calls below read it.
                    servicesAvailables = availableServices_wsAnswerResponse.body().getServices();

                    loadSpinnersServices(contexto);

                    activarServicios();
                }
        }

    }


    /**
     * Wires every control to the shared state. The extras switches add or take back a fixed price
     * and one list entry, the pre/post switches show their spinner and replay its selection, the
     * three trip toggles act as one choice, and the help buttons open dialogs. It is called once
     * from onCreateView, before the services arrive; the prices and services the handlers use are
     * filled in later by activarServicios.
     */
    private void accionesBotones(){


        backpack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){


                    // Only the first check after an uncheck charges, so a repeated true report
                    // does nothing.
                    if(!backpackClicked){

                        mostrarCuadroDialogo(getString(R.string.title_tooltip_backpack), getString(R.string.body_tooltip_backpack));


                        actualizaTotal.actualizaValor(precioBackpack, anteriorBackpack);

                        agregaServicio(servicioBackpack.getName(), servicioBackpack, servicioBackpack.getType());

                        backpackClicked = true;
                    }
                }else{

                    // The arguments are swapped from the check branch: the backpack price becomes
                    // the old amount and 0.0 the new one. A 300.0 backpack is taken back with
                    // (0.0, 300.0).
                    actualizaTotal.actualizaValor(anteriorBackpack, precioBackpack);

                    quitaServicio(servicioBackpack.getName(), servicioBackpack.getType());

                    backpackClicked = false;
                }


            }
        });

        // Same pattern as the backpack switch, using the wheel set's price and entry.
        rines.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){

                    if(!rinesClicked){

                        mostrarCuadroDialogo(getString(R.string.title_tooltip_ruedas), getString(R.string.body_tooltip_ruedas));

                        actualizaTotal.actualizaValor(precioRines, anteriorRines);

                        agregaServicio(servicioRines.getName(), servicioRines, servicioRines.getType());

                        rinesClicked = true;
                    }
                }else{

                    actualizaTotal.actualizaValor(anteriorRines, precioRines);

                    quitaServicio(servicioRines.getName(), servicioRines.getType());

                    rinesClicked = false;
                }


            }
        });

        // Same pattern as the backpack switch, using the valet price and entry.
        valet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){

                    if(!valetClicked){

                        mostrarCuadroDialogo(getString(R.string.title_tooltip_valet), getString(R.string.body_tooltip_valet));

                        actualizaTotal.actualizaValor(precioValet, anteriorValet);

                        agregaServicio(servicioValet.getName(), servicioValet, servicioValet.getType());

                        valetClicked = true;
                    }
                }else{

                    actualizaTotal.actualizaValor(anteriorValet, precioValet);

                    quitaServicio(servicioValet.getName(), servicioValet.getType());

                    valetClicked = false;
                }
            }
        });

        // Checking shows the pre spinner and replays its position. Unchecking removes the Previo
        // entry, takes back anteriorPre and zeroes it, so the replay on the next check charges
        // from a clean start.
        serviciosPrevios.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){

                    preOptions.setVisibility(View.VISIBLE);
                    // The option still shown in the spinner is charged and listed again.
                    onItemSelected(serviciosPreSpinner, null, serviciosPreSpinner.getSelectedItemPosition(), 0);

                }else{


                    preOptions.setVisibility(View.GONE);

                    quitarServicioTipo("Previo");
                    // With 250.0 charged, for example, the host receives (0.0, 250.0).
                    actualizaTotal.actualizaValor(0.0, anteriorPre);
                    anteriorPre = 0.0;



                }
            }
        });

        // Mirror of the pre switch, working on the Posterior entry and anteriorPost.
        serviciosPoteriores.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){

                    postOptions.setVisibility(View.VISIBLE);
                    onItemSelected(serviciosPostSpinner, null, serviciosPostSpinner.getSelectedItemPosition(), 0);

                }else{

                    postOptions.setVisibility(View.GONE);

                    quitarServicioTipo("Posterior");
                    actualizaTotal.actualizaValor(0.0, anteriorPost);
                    anteriorPost = 0.0;

                }
            }
        });

        /*********
         * TIPO VIAJE
         * ******/

        viajeRedondo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Only a check reacts. The false reports caused by the setChecked(false) calls below
            // do nothing, so the three toggles act as one choice without looping. The chosen
            // trip's value goes to tipoViaje, its entry is added, and the other two trip entries
            // are taken out.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){

                    // The getColor overload that takes a theme needs API 23; older releases use
                    // the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        viajeIda.setTextColor(getResources().getColor(R.color.colorAccent, null));
                        viajeRegreso.setTextColor(getResources().getColor(R.color.colorAccent, null));
                    } else {
                        viajeIda.setTextColor(getResources().getColor(R.color.colorAccent));
                        viajeRegreso.setTextColor(getResources().getColor(R.color.colorAccent));
                    }

                    // The selected toggle gets the selected shape and white text; the other two
                    // get the plain left, center and right shapes with accent text.
                    viajeRedondo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rectangle_left_selected));

                    actualizaTotal.tipoViaje(viajeRedondoService.getValue());

                    agregaServicio(viajeRedondoService.getName(), viajeRedondoService, viajeRedondoService.getType());

                    viajeIda.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rectangle_center));
                    viajeRegreso.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rectangle_right));


                    viajeRedondo.setTextColor(Color.WHITE);

                    viajeIda.setChecked(false);
                    viajeRegreso.setChecked(false);

                    // servicioEnLista both tests for the entry and moves it to the end of the
                    // list, and quitaServicio then removes it, so the host is notified twice.
                    if(servicioEnLista(viajeIdaService.getName(), viajeIdaService, viajeIdaService.getType()))
                        quitaServicio(viajeIdaService.getName(), viajeIdaService.getType());

                    if(servicioEnLista(viajeRegresoService.getName(), viajeRegresoService, viajeRegresoService.getType()))
                        quitaServicio(viajeRegresoService.getName(), viajeRegresoService.getType());

                }
            }
        });

        // Same single-choice handling as the round trip, for the one-way service. This toggle
        // colors its own background with the accent instead of using a selected drawable.
        viajeIda.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        viajeIda.setBackgroundColor(getResources().getColor(R.color.colorAccent, null));
                        viajeRedondo.setTextColor(getResources().getColor(R.color.colorAccent, null));
                        viajeRegreso.setTextColor(getResources().getColor(R.color.colorAccent, null));
                    } else {
                        viajeIda.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        viajeRedondo.setTextColor(getResources().getColor(R.color.colorAccent));
                        viajeRegreso.setTextColor(getResources().getColor(R.color.colorAccent));
                    }

                    actualizaTotal.tipoViaje(viajeIdaService.getValue());

                    agregaServicio(viajeIdaService.getName(), viajeIdaService, viajeIdaService.getType());

                    viajeRedondo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rectangle_left));
                    viajeRegreso.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rectangle_right));

                    viajeIda.setTextColor(Color.WHITE);

                    viajeRedondo.setChecked(false);
                    viajeRegreso.setChecked(false);

                    if(servicioEnLista(viajeRedondoService.getName(), viajeRedondoService, viajeRedondoService.getType()))
                        quitaServicio(viajeRedondoService.getName(), viajeRedondoService.getType());

                    if(servicioEnLista(viajeRegresoService.getName(), viajeRegresoService, viajeRegresoService.getType()))
                        quitaServicio(viajeRegresoService.getName(), viajeRegresoService.getType());

                }
            }
        });


        // Same single-choice handling, for the return trip.
        viajeRegreso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        viajeRedondo.setTextColor(getResources().getColor(R.color.colorAccent, null));
                        viajeIda.setTextColor(getResources().getColor(R.color.colorAccent, null));
                    } else {
                        viajeRedondo.setTextColor(getResources().getColor(R.color.colorAccent));
                        viajeIda.setTextColor(getResources().getColor(R.color.colorAccent));
                    }

                    viajeRegreso.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rectangle_right_selected));

                    actualizaTotal.tipoViaje(viajeRegresoService.getValue());

                    agregaServicio(viajeRegresoService.getName(), viajeRegresoService, viajeRegresoService.getType());

                    viajeRedondo.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rectangle_left));
                    viajeIda.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rectangle_center));

                    viajeRegreso.setTextColor(Color.WHITE);

                    viajeIda.setChecked(false);
                    viajeRedondo.setChecked(false);

                    if(servicioEnLista(viajeRedondoService.getName(), viajeRedondoService, viajeRedondoService.getType()))
                        quitaServicio(viajeRedondoService.getName(), viajeRedondoService.getType());

                    if(servicioEnLista(viajeIdaService.getName(), viajeIdaService, viajeIdaService.getType()))
                        quitaServicio(viajeIdaService.getName(), viajeIdaService.getType());


                }
            }
        });


        // Shows the insurance help in the shared dialog. The local drawable is set first so a
        // picture shows while Glide fetches the remote table image, and the app icon replaces it
        // if the load fails.
        ayudaSeguros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                image.setImageResource(R.drawable.seguros);

                Glide.with(getActivity())
                        .load("http://app-ws.example/Images/tablas_seguros.jpg")
                        .asBitmap()
                        .error(R.drawable.ic_icon_app_tribike_1024)
                        .fitCenter()
                        .into(image);

                alertDialog.setTitle(getString(R.string.seguro));
                alertDialog.setMessage(getString(R.string.ayuda_seguro));
                alertDialog.setView(image);
                // The title, message and button views exist only after show(), so the lookups and
                // styling come after it.
                alertDialog.show();

                TextView titleAlert = (TextView) alertDialog.findViewById(R.id.alertTitle);
                TextView textViewAlert = (TextView) alertDialog.findViewById(android.R.id.message);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textViewAlert.setTextColor(getResources().getColor(R.color.colorAccent, null));
                } else {
                    textViewAlert.setTextColor(getResources().getColor(R.color.colorAccent));
                }

                Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
                positive.setTextColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    positive.setBackgroundColor(getResources().getColor(R.color.colorAccent, null));
                } else {
                    positive.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }

                titleAlert.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                titleAlert.setTypeface(tfa.typeFaceRegular());
                textViewAlert.setTypeface(tfa.typeFaceRegular());



            }
        });

        // The extras' help appends the price to the text; a price of 300.0 adds a blank line and
        // "Precio: $300.0".
        ayudaBackpack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mostrarCuadroDialogo(getString(R.string.backpack), getString(R.string.ayuda_back)+PRECIO_DIALOG+precioBackpack);
            }
        });

        ayudaRines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mostrarCuadroDialogo(getString(R.string.juego_rines), getString(R.string.ayuda_rines)+ PRECIO_DIALOG+precioRines);
            }
        });

        ayudaValet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mostrarCuadroDialogo(getString(R.string.valet), getString(R.string.ayuda_valet) + PRECIO_DIALOG + precioValet);
            }
        });

        // Same picture dialog as the insurance help, titled for pre services and showing the
        // services image.
        ayudaPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                image.setImageResource(R.drawable.servicios);

                Glide.with(getActivity())
                        .load("http://app-ws.example/Images/servicios-vertical@2x.png")
                        .asBitmap()
                        .error(R.drawable.ic_icon_app_tribike_1024)
                        .fitCenter()
                        .into(image);

                alertDialog.setTitle(getString(R.string.titulo_pre));
                alertDialog.setView(image);
                alertDialog.show();

                TextView titleAlert = (TextView) alertDialog.findViewById(R.id.alertTitle);
                TextView textViewAlert = (TextView) alertDialog.findViewById(android.R.id.message);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textViewAlert.setTextColor(getResources().getColor(R.color.colorAccent, null));
                } else {
                    textViewAlert.setTextColor(getResources().getColor(R.color.colorAccent));
                }

                titleAlert.setTypeface(tfa.typeFaceRegular());
                textViewAlert.setTypeface(tfa.typeFaceRegular());

            }
        });

        // Same picture dialog, titled for post services.
        ayudaPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                image.setImageResource(R.drawable.servicios);

                Glide.with(getActivity())
                        .load("http://app-ws.example/Images/servicios-vertical@2x.png")
                        .asBitmap()
                        .error(R.drawable.ic_icon_app_tribike_1024)
                        .fitCenter()
                        .into(image);

                alertDialog.setTitle(getString(R.string.titulo_post));
                alertDialog.setView(image);
                alertDialog.show();

                TextView titleAlert = (TextView) alertDialog.findViewById(R.id.alertTitle);
                TextView textViewAlert = (TextView) alertDialog.findViewById(android.R.id.message);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textViewAlert.setTextColor(getResources().getColor(R.color.colorAccent, null));
                } else {
                    textViewAlert.setTextColor(getResources().getColor(R.color.colorAccent));
                }

                titleAlert.setTypeface(tfa.typeFaceRegular());
                textViewAlert.setTypeface(tfa.typeFaceRegular());

            }
        });

    }

    /**
     * Applies the app's regular face to the labels, switches and trip toggles.
     */
    private void typeFace(TypeFaceApp typeFaceApp){

        segurosTV.setTypeface(typeFaceApp.typeFaceRegular());
        backpack.setTypeface(typeFaceApp.typeFaceRegular());
        rines.setTypeface(typeFaceApp.typeFaceRegular());
        valet.setTypeface(typeFaceApp.typeFaceRegular());
        serviciosPrevios.setTypeface(typeFaceApp.typeFaceRegular());

        serviciosPoteriores.setTypeface(typeFaceApp.typeFaceRegular());
        segurosTV.setTypeface(typeFaceApp.typeFaceRegular());

        rines.setTypeface(typeFaceApp.typeFaceRegular());

        viajeRedondo.setTypeface(typeFaceApp.typeFaceRegular());
        viajeIda.setTypeface(typeFaceApp.typeFaceRegular());
        viajeRegreso.setTypeface(typeFaceApp.typeFaceRegular());

    }

    /**
     * Splits the response into the insurance list and the pre/post list, builds and attaches one
     * adapter for each, then reapplies saved positions. Services with other names are left to
     * activarServicios. It runs once per request and appends to lists created in onCreateView.
     */
    private void loadSpinnersServices(Context contexto){

        // The placeholder goes in first, which gives valoresPrePost one more entry than the id and
        // price lists.
        valoresPrePost.add(getString(R.string.elige_opcion));

        for(Service servicioTemp : servicesAvailables){


            switch (servicioTemp.getName()){

                case "Seguro":
                    // The label shows both value and price in the device locale, while the charge
                    // uses the price alone. A value of 5000 with a price of 150 reads "$5,000
                    // costo: $150" where commas group thousands.
                    valoresSeguros.add("$" + NumberFormat.getNumberInstance(Locale.getDefault()).format(servicioTemp.getValue())+COSTO_SPINNER+
                            NumberFormat.getNumberInstance(Locale.getDefault()).format(servicioTemp.getPrice()));
                    preciosSeguros.add(servicioTemp.getPrice());
                    serviciosSeguros.add(servicioTemp);

                    break;

                case "B\u00e1sico":
                case "General":

                case "Plus":
                    idserviciosPrePost.add(servicioTemp.getServID());
                    // Plain concatenation, so a value of 250.0 reads "Costo: $250.0". The amount
                    // charged is getPrice, not this value.
                    valoresPrePost.add("Costo: $"+servicioTemp.getValue());
                    preciosServiciosPrePost.add(servicioTemp.getPrice());
                    break;

            }

        }

        // Both adapters restyle every row, closed and dropped down, with the same text size, face
        // and centering.
        serviceAdapter = new ArrayAdapter<String>(contexto, android.R.layout.simple_dropdown_item_1line, valoresSeguros){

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

        prePostAdapter = new ArrayAdapter<String>(contexto, android.R.layout.simple_dropdown_item_1line, valoresPrePost){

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



        prePostAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The pre and post spinners share one adapter and one set of lists, so index p - 1 names
        // the same service in either spinner.
        serviciosPreSpinner.setAdapter(prePostAdapter);
        serviciosPreSpinner.setOnItemSelectedListener(this);

        serviciosPostSpinner.setAdapter(prePostAdapter);
        serviciosPostSpinner.setOnItemSelectedListener(this);

        serviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        segurosSpinner.setAdapter(serviceAdapter);
        segurosSpinner.setOnItemSelectedListener(this);

        // State is restored only here, after the adapters are attached. setSelection needs the
        // adapter's items, and before the service call returns there is nothing to select.
        // savedState is the bundle kept in onCreateView. The switches and trip toggles are not
        // restored by the platform (saveEnabled is false in the layout), since their listeners
        // would run before the services arrive; so each flag follows its switch, unchecked again
        // as the host's total starts over.
        if(savedState!=null)
            if(savedState.containsKey("backpack"))
                backpackClicked = backpack.isChecked();

        if(savedState!=null)
            if(savedState.containsKey("rines"))
                rinesClicked = rines.isChecked();

        if(savedState!=null)
            if(savedState.containsKey("valet"))
                valetClicked = valet.isChecked();

        if(savedState!=null)
            if(savedState.containsKey("posicionSeguro")){
                posicionSeguro  = savedState.getInt("posicionSeguro");
                segurosSpinner.setSelection(posicionSeguro);
            }

        if(savedState!=null)
            if(savedState.containsKey("posicionPrevios")){
                posicionPrevios  = savedState.getInt("posicionPrevios");
                serviciosPreSpinner.setSelection(posicionPrevios);
            }

        if(savedState!=null)
            if(savedState.containsKey("posicionPosteriores")){
                posicionPosteriores  = savedState.getInt("posicionPosteriores");
                serviciosPostSpinner.setSelection(posicionPosteriores);
            }


    }

    /**
     * Reveals a row for each service name the event offers and stores the extras' prices and
     * services for the switch listeners. The pre/post tiers reveal both rows at once, and any trip
     * service reveals the trip toggles. Names not listed here are skipped.
     */
    private void activarServicios(){

        for(Service servicioTemp : servicesAvailables){

            switch (servicioTemp.getName()){

                case "Seguro":
                    renglonSeguros.setVisibility(View.VISIBLE);
                    break;

                case "Backpack":
                    renglonBackpack.setVisibility(View.VISIBLE);
                    precioBackpack = servicioTemp.getPrice();
                    servicioBackpack = servicioTemp;
                    break;

                case "Juego de Rines":
                    renglonRines.setVisibility(View.VISIBLE);
                    precioRines = servicioTemp.getPrice();
                    servicioRines = servicioTemp;
                    break;

                case "Valet":
                    renglonValet.setVisibility(View.VISIBLE);
                    precioValet = servicioTemp.getPrice();
                    servicioValet = servicioTemp;
                    break;

                case "B\u00e1sico":
                case "General":
                case "Plus":
                    renglonPrevios.setVisibility(View.VISIBLE);
                    renglonPosteres.setVisibility(View.VISIBLE);
                    break;

                case "Redondo":

                    if(travelOptions.getVisibility() != View.VISIBLE){
                        travelOptions.setVisibility(View.VISIBLE);
                    }


                    viajeRedondoService = servicioTemp;
                    // The round trip is the default. Checking it here runs its listener whenever
                    // the state changes, and that listener charges the trip's value and lists it.
                    viajeRedondo.setChecked(true);
                    break;

                case "Ida":

                    if(travelOptions.getVisibility() != View.VISIBLE){
                        travelOptions.setVisibility(View.VISIBLE);
                    }

                    viajeIdaService = servicioTemp;
                    break;

                case "Regreso":

                    if(travelOptions.getVisibility() != View.VISIBLE){
                        travelOptions.setVisibility(View.VISIBLE);
                    }
                    viajeRegresoService = servicioTemp;
                    break;

            }
        }

    }

    /**
     * Builds and shows a one-off styled dialog. The empty OK handler is enough because AlertDialog
     * buttons dismiss their dialog.
     */
    private void mostrarCuadroDialogo(String titulo, String mensaje  ) {


        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

        TextView titleAlert = (TextView) dialog.findViewById(R.id.alertTitle);
        TextView textViewAlert = (TextView) dialog.findViewById(android.R.id.message);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textViewAlert.setTextColor(getResources().getColor(R.color.colorAccent, null));
        } else {
            textViewAlert.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        positive.setTextColor(Color.WHITE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            positive.setBackgroundColor(getResources().getColor(R.color.colorAccent, null));
        } else {
            positive.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }

        titleAlert.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        titleAlert.setTypeface(tfa.typeFaceRegular());
        textViewAlert.setTypeface(tfa.typeFaceRegular());

    }

    /**
     * Returns every control to its first state. setChecked(false) on a switch that is already off
     * reports nothing, so only extras that were on are taken back, each once.
     */
    public void limpiarRegistros(){

        backpack.setChecked(false);
        rines.setChecked(false);
        valet.setChecked(false);
        serviciosPrevios.setChecked(false);
        serviciosPoteriores.setChecked(false);

        segurosSpinner.setSelection(0);
        serviciosPreSpinner.setSelection(0);
        serviciosPostSpinner.setSelection(0);

        viajeRedondo.setChecked(true);
        viajeIda.setChecked(false);
        viajeRegreso.setChecked(false);

        // The setChecked and setSelection calls above fire their listeners, which take the
        // extras out of listServices and leave the insurance and the round trip in it, as for the
        // first bicycle.
    }

    /**
     * Adds the service unless an entry with that name and type already exists; in that case
     * servicioEnLista has already swapped it in. Either way the host receives the list. The name
     * searched can differ from the service's own name, as the insurance call shows.
     */
    private void agregaServicio(String servicioNombre, Service service, String type){

        if(!servicioEnLista(servicioNombre, service, type)){
            listServices.add(service);
            actualizaTotal.actualizaServicios(listServices);
        }

    }

    // Replaces the matching service in the list with the given one; returns whether it was present
    private boolean servicioEnLista(String servicioNombre, Service servicio, String type ){

        // The host is notified once for each match found.
        boolean encontrado = false;

        for(int i = 0; i < listServices.size(); i++){
            if(listServices.get(i).getName().equals(servicioNombre) && listServices.get(i).getType().equals(type)){
                listServices.remove(i);
                listServices.add(servicio);
                actualizaTotal.actualizaServicios(listServices);
                encontrado = true;
            }
        }

        return encontrado;
    }

    private boolean buscarServicioNombre(String servicioNombre ){

        boolean encontrado = false;

        for(int i = 0; i < listServices.size(); i++){
            if(listServices.get(i).getName().equals(servicioNombre)){
                encontrado = true;
            }
        }

        return encontrado;
    }

    /**
     * Returns a copy of the last service whose id matches, or null when none does. The caller sets
     * the copy's type, which then stays with this bicycle and this choice.
     */
    private Service buscaSeguroId(Integer id){

        Service temp = null;

        for(int j= 0; j< servicesAvailables.size();j++)
            if(servicesAvailables.get(j).getServID().equals(id))
                temp = servicesAvailables.get(j);

        // The copy is made by a Gson JSON round trip of the matched service.
        return new Gson().fromJson(new Gson().toJson(temp), Service.class);

    }

    /**
     * Removes only the first entry matching both name and type, then notifies the host even when
     * nothing matched.
     */
    private void quitaServicio(String nombre, String type){

        for(int i = 0; i < listServices.size(); i++){
            if(listServices.get(i).getName().equals(nombre) && listServices.get(i).getType().equals(type)){
                listServices.remove(i);
                break;
            }
        }

        actualizaTotal.actualizaServicios(listServices);
    }

    /**
     * Removes the first entry of that type. The pre and post handlers keep at most one entry per
     * type, so this clears the whole type.
     */
    private void quitarServicioTipo(String tipo){

        for(int i = 0; i < listServices.size(); i++)
            if(listServices.get(i).getType().equals(tipo)){
                listServices.remove(i);
                break;
            }

        actualizaTotal.actualizaServicios(listServices);
    }

    /**
     * Contract the host activity implements. The fragment never computes the total itself; it only
     * reports changes through these calls.
     */
    public interface ActualizaTotal {

        /**
         * Receives the fragment's own listServices list after each change.
         */
        void actualizaServicios(List<Service> listServices1);
        /**
         * Every caller passes the amount now charged first and the amount charged before second.
         * Swapping them, as unchecking does, reverses a charge.
         */
        void actualizaValor(Double montoNuevo, Double montoViejo);
        /**
         * Receives the value of the trip just chosen.
         */
        void tipoViaje(Double costoTvaje);
        /**
         * Receives the chosen insurance id and its value as text.
         */
        void setSeguroDefault(Integer servicioId, String price);

    }

}
