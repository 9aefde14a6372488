/*
 * Collects one or more bike bookings for an event at a store through three tabs: athlete, bicycle
 * and services. The callback methods of the interfaces this activity implements store what those
 * tabs report in fields here, next to a running total. "Add" validates these fields, turns them
 * into a Booking appended to a shared static list, clears the tabs and fields, and returns to the
 * first tab. "Finish" does the same for the last form, fills the Bookings request and the
 * BookingsList singleton, and opens BookingsDetail for a result. The total starts at the unit
 * price and is adjusted by services (actualizaValor) and by trip type (tipoViaje), which swaps the
 * fare already counted for the new one.
 */
package mx.com.talsanor.tribike;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import mx.com.talsanor.tribike.Retrofit.Booking.Bicycle;
import mx.com.talsanor.tribike.Retrofit.Booking.Booking;
import mx.com.talsanor.tribike.Retrofit.Booking.Bookings;
import mx.com.talsanor.tribike.Retrofit.Booking.Event;
import mx.com.talsanor.tribike.Retrofit.Booking.Payment;
import mx.com.talsanor.tribike.Retrofit.Booking.Store;
import mx.com.talsanor.tribike.Retrofit.Booking.User;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.Services.Service;
import mx.com.talsanor.tribike.Utilities.BookingsList;
import mx.com.talsanor.tribike.Utilities.DialogAvisos;
import mx.com.talsanor.tribike.Utilities.Evento;
import mx.com.talsanor.tribike.Utilities.ReservacionDetail;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

/**
 * Implements the callbacks of the three tab fragments and of the exit dialog, so all form state
 * ends up in fields of this one activity.
 */
public class Reservacion extends AppCompatActivity
        implements FragmentServicios.ActualizaTotal,
        FragmentAtleta.InformacionAtleta, FragmentBicicleta.InformacionBicicleta,
        DialogAvisos.Acciones {

    /**
     * Request code for BookingsDetail; only a RESULT_OK reply under this code closes this
     * activity.
     */
    private static final int BOOKING_STATUS = 1;
    /**
     * Static, so it outlives this instance; onCreate replaces it with a new empty list, and Finish
     * hands it to the BookingsList singleton.
     */
    public static List<Booking> bookingList;
    /**
     * Running total in currency units, shown in cantidadTotal; static like the two fields below
     * and reset from the unit price in onCreate.
     */
    static BigDecimal costoTotalBD;
    static BigDecimal costoUnitarioAnterior = new BigDecimal(0);
    /**
     * Base fare per booking, read from BookingsList; tipoViaje scales it by the trip multiplier.
     */
    static Double costoUnitario;
    Booking booking;
    Bicycle bicycle;
    Payment paymet = new Payment();
    Bookings bookings;

    MyApiEndpointInterface apiService;
    List<Service> services;
    TypeFaceApp tfa;
    FragmentAtleta fragAtleta;
    FragmentBicicleta fragBicileta;
    FragmentServicios fragServicios;
    ReservacionDetail reservacion = ReservacionDetail.getInstance();
    BookingsList bookingsList = BookingsList.getInstance();
    Evento evento = Evento.getInstance();
    Store store;
    Integer storeId;
    /**
     * Total of the bookings already added, set by agregaReservacion; read only when at least one
     * booking exists, so it is never read unset.
     */
    BigDecimal costoReservaciones;
    Event event;
    User user;
    /**
     * Default insurance reported by setSeguroDefault; a selected service named "Seguro" overrides
     * it.
     */
    Integer idSeguro;
    Service service;
    String valorSeguro;
    /**
     * Athlete fields from infoAtleta; null means the tab has not reported yet or the form was
     * cleared, and validarCampos rejects that.
     */
    String nombreAtleta;
    String correoAtleta;
    String telefonoAtleta;
    String ciudadAtleta;
    /**
     * Bicycle fields from infoBicicleta; valor is the declared value as text and may contain
     * thousands commas.
     */
    String marca;
    String modelo;
    String color;
    String grupo;
    String marcaRines;
    String marcaLlantas;
    String serie;
    String valor;
    @BindView(R.id.evento_reservacion_tv)
    TextView eventoReservacion;
    @BindView(R.id.tienda_reservacion_tv)
    TextView tiendaReservacion;
    @BindView(R.id.total_tv)
    TextView totalTV;
    @BindView(R.id.cantidad_total_tv)
    TextView cantidadTotal;
    @BindView(R.id.agregar_boton)
    Button botonAgregar;
    @BindView(R.id.finalizar_boton)
    Button botonFinalizar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservacion);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        tfa = new TypeFaceApp(this);

        eventoReservacion.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        tiendaReservacion.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        totalTV.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        cantidadTotal.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        botonAgregar.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);
        botonFinalizar.setTypeface(tfa.typeFaceRegular(), Typeface.BOLD);

        eventoReservacion.setText(evento.getName());
        //Se establecen datos de la reservación
        tiendaReservacion.setText(bookingsList.getStoreName());
        // BigDecimal.valueOf unboxes costoUnitario, so the singleton must hold a unit price before
        // this activity starts.
        costoUnitario = bookingsList.getUnitPrice();
        storeId = bookingsList.getStoreId();
        // Records the unit price that is currently counted in the total, so tipoViaje can take it
        // back out later.
        costoUnitarioAnterior = BigDecimal.valueOf(costoUnitario);
        costoTotalBD = BigDecimal.valueOf(costoUnitario);
        // Example: a unit price of 1234.5 shows as 1,234.50, using the default locale's grouping.
        cantidadTotal.setText(String.format("%,.2f", costoTotalBD));

        // Inicializar el PageAdapter que retornara un fragmento por cada titulo de los tabs
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        //Se establece el Viewpager con el PagerAdapter
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Keeps all three tabs attached, so the fragment fields set by the pager adapter refer to
        // live fragments when the add button clears them.
        mViewPager.setOffscreenPageLimit(3);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        //Establecemos el ViewPager con el Tab Layout
        tabLayout.setupWithViewPager(mViewPager);
        //Cambiamos la tipografia
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        // Child 0 of the TabLayout holds one view per tab, and in each of these, child 1 is
        // expected to be the title text; any other view found there keeps its font.
        for (int m = 0; m < tabLayout.getTabCount(); m++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(m);
            View tabViewChild = vgTab.getChildAt(1);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(tfa.typeFaceRegular());
            }
        }

        // These request objects are created once per activity, and cargarDatosDeReservaciones
        // fills them on Finish.
        service = new Service();
        bookings = new Bookings();
        bookingList = new ArrayList<>();
        event = new Event();
        store = new Store();
        accionesBotones();
    }

    /**
     * Swaps one amount in the total for another. For example, a service changing from 50 to 80
     * gives total - 50 + 80. If either argument is null, the total does not change.
     */
    @Override
    public void actualizaValor(Double valorSumar, Double valorRestar) {
        if (valorSumar != null && valorRestar != null) {
            costoTotalBD = costoTotalBD.subtract(BigDecimal.valueOf(valorRestar));
            costoTotalBD = costoTotalBD.add(BigDecimal.valueOf(valorSumar));
            cantidadTotal.setText(String.format("%,.2f", costoTotalBD));
        }
    }

    /**
     * Keeps the services tab's current selection; agregaReservacion iterates over it, so it must
     * be set before a booking is added.
     */
    @Override
    public void actualizaServicios(List<Service> servicios) {
        services = servicios;
    }

    /**
     * Example: unit price 100, total 100 with 100 counted. tipoViaje(1.5) gives 100 - 100 + 150.00
     * = 150.00. A service of 50 then brings the total to 200, and tipoViaje(2) gives 200 - 150 +
     * 200.00 = 250.00.
     */
    @Override
    public void tipoViaje(Double multiplicador) {
        if (costoUnitarioAnterior == null) {
            costoUnitarioAnterior = BigDecimal.valueOf(costoUnitario);
        }
        costoTotalBD = costoTotalBD.subtract(costoUnitarioAnterior);
        // The fare is rounded to cents as it is shown, so the same amount is taken out later.
        costoUnitarioAnterior = BigDecimal.valueOf(costoUnitario).multiply(BigDecimal.valueOf(multiplicador))
                .setScale(2, BigDecimal.ROUND_HALF_UP);
        costoTotalBD = costoTotalBD.add(costoUnitarioAnterior).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        cantidadTotal.setText(String.format("%,.2f", costoTotalBD));
    }

    /**
     * Only stored; agregaReservacion applies it when it builds each bicycle.
     */
    @Override
    public void setSeguroDefault(Integer id, String value) {
        idSeguro = id;
        valorSeguro = value;
    }

    /**
     * Only stores the values; checks happen in validarCampos when a button is pressed.
     */
    @Override
    public void infoAtleta(String nombre, String correo, String telefono, String ciudad) {
        nombreAtleta = nombre;
        correoAtleta = correo;
        telefonoAtleta = telefono;
        ciudadAtleta = ciudad;
    }

    @Override
    public void actualizaUIAtleta() {

    }

    @Override
    public void infoBicicleta(String marca, String modelo, String color, String grupo,
                              String marcaRines, String marcaLlantas, String serie, String valor) {
        this.marca = marca;
        this.modelo = modelo;
        this.color = color;
        this.grupo = grupo;
        this.marcaRines = marcaRines;
        this.marcaLlantas = marcaLlantas;
        this.serie = serie;
        this.valor = valor;
    }

    @Override
    public void actualizaUIBicicleta() {

    }

    /**
     * Back never leaves directly; it opens the same exit dialog as the close button.
     */
    @Override
    public void onBackPressed() {
        mostrarDialogoSalida();
    }

    //Opcion positiva del dialogo lanzado
    @Override
    public void positiveOption() {
        //Eliminamos el Dialogo
        FragmentManager manager = getFragmentManager();
        // Looks up the dialog under the fixed tag "Dialogo"; if none is found, nothing is removed,
        // and the activity stays open either way.
        Fragment frag = manager.findFragmentByTag("Dialogo");
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }
    }

    //Opcion negativa del dialogo lanzado
    @Override
    public void negativeOption() {
        // Ends the activity without sending any booking.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finish with a valid form waits for this reply. RESULT_OK closes this screen as well. Any
        // other result leaves the list and total in place, so the user can keep editing.
        if (requestCode == BOOKING_STATUS) {
            if (resultCode == Activity.RESULT_OK) {
                this.finish();
            }
        }
    }

    @OnClick(R.id.close_imageButton)
    public void salirReservacion() {
        mostrarDialogoSalida();
    }

    /**
     * Wires the two action buttons; this runs once, from onCreate, after the views are bound.
     */
    private void accionesBotones() {

        botonAgregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validarCampos()) {
                    //Create a reservation object
                    agregaReservacion();

                    BigDecimal caux = new BigDecimal(0);
                    caux = caux.add(costoTotalBD);

                    fragAtleta.limpiarRegistros();
                    fragBicileta.limpiarRegistros();
                    fragServicios.limpiarRegistros();
                    // Sets the athlete and bicycle fields back to null, so the next press of a
                    // button fails validation until the tabs report new values.
                    limpiarRegistros();

                    actualizaValor(caux.doubleValue(), 0.0);
                    cantidadTotal.setText(String.format("%,.2f", costoTotalBD));

                    // Returns to the athlete tab for the next booking.
                    tabs.getTabAt(0).select();
                }
            }
        });

        botonFinalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The singleton is handed the list before the current form is validated and added.
                BookingsList bookingsL = BookingsList.getInstance();
                bookingsL.setBookingsList(bookingList);

                Intent detalleReservacion = new Intent(Reservacion.this, BookingsDetail.class);

                // A valid form becomes the last booking, so the request and the singleton's total
                // include its fare and services.
                if (validarCampos()) {
                    agregaReservacion();
                    cargarDatosDeReservaciones();
                    bookingsList.setTotalPrice(costoTotalBD.doubleValue());
                    startActivityForResult(detalleReservacion, BOOKING_STATUS);
                } else {
                    // The current form is invalid but earlier bookings exist, so the incomplete
                    // one is dropped, with its fare and services: the total is what the added
                    // bookings cost. If there are no bookings, nothing opens beyond the
                    // validation toasts.
                    if (bookingList.size() > 0) {
                        Toast.makeText(Reservacion.this, "Descartado el registro incompleto",
                                Toast.LENGTH_SHORT).show();
                        // Uses the total saved by the last agregaReservacion, which leaves out
                        // anything the discarded form added.
                        bookingsList.setTotalPrice(costoReservaciones.doubleValue());
                        startActivity(detalleReservacion);
                    }
                }
            }
        });
    }

    /**
     * Builds a Booking from the current fields. It expects validarCampos to have passed and
     * services to be set.
     */
    private void agregaReservacion() {
        //Se crea un reservación, para ser almacenada en la lista de reservaciones
        booking = new Booking();
        user = new User();
        bicycle = new Bicycle();
        ArrayList<Service> serviceArrayList = new ArrayList<>();
        //Establecemos atributos adicionales al usuario
        user.setName(nombreAtleta);
        user.setEmail(correoAtleta);
        user.setPhone(telefonoAtleta);
        user.setCity(ciudadAtleta);

        //Establecemos atributas a la bicicleta
        bicycle.setBrand(marca);
        bicycle.setModel(modelo);
        bicycle.setColor(color);
        bicycle.setGroup(grupo);
        bicycle.setWheelsBrand(marcaRines);
        bicycle.setTiresBrand(marcaLlantas);
        bicycle.setSerialNumber(serie);
        bicycle.setValue(Double.valueOf(valor));
        // Fixed defaults for every bicycle: no backpack, no wheel set, an empty detail and status
        // 0.
        bicycle.setBackPack(false);
        bicycle.setDetail("");
        bicycle.setWheelsSet(false);
        bicycle.setStatus(0);

        // The default insurance applies only when its id is not 0 and a value was reported.
        if (idSeguro != 0 && valorSeguro != null){
            bicycle.setInsuranceId(idSeguro);
            bicycle.setInsuranceValue(valorSeguro);
        }

        //Un servicio "Seguro" seleccionado reemplaza el seguro por defecto
        for(int j =0; j < services.size(); j++){
            // Matched by exact name; if several services are named "Seguro", the last one wins.
            if (services.get(j).getName().equals("Seguro")){
                bicycle.setInsuranceId(services.get(j).getServID());
                bicycle.setInsuranceValue(String.valueOf(services.get(j).getValue()));
            }
        }
        // The services are copied, so that the next bicycle's choices leave this booking's list
        // intact.
        serviceArrayList.addAll(services);

        booking.setUser(user);
        booking.setBicycle(bicycle);
        booking.setServices(serviceArrayList);
        //Agregamos un nuevo registro a la lista de reservas.
        bookingList.add(booking);
        // The total so far is what the added bookings cost, should a later form be discarded.
        costoReservaciones = costoTotalBD;
    }

    /**
     * Fills the Bookings request from the event singleton, the store and the list. Payment type is
     * fixed at 1, and the total is the running total at call time, so this must run after the last
     * booking is added.
     */
    private void cargarDatosDeReservaciones() {
        event.setEventID(evento.getEventID());
        event.setEventName(evento.getName());
        store.setStoreID(storeId);
        // The store name is read back from the header set in onCreate.
        store.setStoreName(tiendaReservacion.getText().toString());
        bookings.setBookings(bookingList);
        bookings.setEvent(event);
        bookings.setStore(store);
        bookings.setPaymentType(1);
        bookings.setTotalPrice(costoTotalBD.doubleValue());
        bookings.setUnitPrice(costoUnitario);
    }

    /**
     * Runs both checks every time, so the athlete and bicycle toasts can both appear before the
     * general error toast; it returns true only if both pass.
     */
    private boolean validarCampos() {
        boolean valid = true;
        boolean atleta = false;
        boolean bicicleta = false;
        String valorAux = "0";

        // A phone number under 8 characters is rejected here, before any format check runs.
        if (nombreAtleta == null || correoAtleta == null || telefonoAtleta == null ||
                telefonoAtleta.length() < 8 || ciudadAtleta == null) {
            Toast.makeText(this, getString(R.string.campos_atleta_vacios), Toast.LENGTH_LONG).show();
        } else {
            // Verifica el formato de la direccion de correo
            if (android.util.Patterns.EMAIL_ADDRESS.matcher(correoAtleta).matches()) {
                // The email is checked before the phone, so a bad email hides any phone error.
                if (Patterns.PHONE.matcher(telefonoAtleta).matches()) {
                    atleta = true;
                } else {
                    Toast.makeText(this, getString(R.string.telefono_incorrecto), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.email_incorrecto), Toast.LENGTH_LONG).show();
            }
        }

        // Example: "12,500" becomes "12500". An empty or missing value leaves "0", which fails the
        // positive check below.
        if (valor != null && !valor.equals("")) {
            if (valor.contains(",")) {
                valorAux = valor.replaceAll(",", "");
            } else {
                valorAux = valor;
            }
        }

        // The value must parse to more than 0; for example, "0" or "-5" fails just as a missing
        // field does.
        if (marca == null || modelo == null || color == null || grupo == null ||
                marcaRines == null || marcaLlantas == null || serie == null || valor == null ||
                !(Double.parseDouble(valorAux) > 0.0)) {
            Toast.makeText(this, getString(R.string.campos_bici_vacios), Toast.LENGTH_LONG).show();
        } else {
            bicicleta = true;
        }

        if (!atleta || !bicicleta) {
            Toast.makeText(this, getString(R.string.campos_con_error), Toast.LENGTH_LONG).show();
            valid = false;
        }

        return valid;
    }

    /**
     * Removing any earlier dialog under the same tag first keeps repeated presses of back or close
     * from stacking dialogs.
     */
    private void mostrarDialogoSalida() {
        //Validamos que no haya otros dialogos lanzados y los destruimos
        FragmentManager manager = getFragmentManager();
        Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_dialogo_salida));
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }
        //Definimos el dialogo de acuerdo a nuestra interfaz
        DialogAvisos dialogAvisos = new DialogAvisos();
        dialogAvisos.setContexto(this);
        dialogAvisos.setTitle(getString(R.string.titulo_salida));
        dialogAvisos.setBody(getString(R.string.mensaje_salida));
        // The positive button carries the stay text and the negative button exits; positiveOption
        // and negativeOption handle them.
        dialogAvisos.setPositiveText(getString(R.string.boton_negativo_salida));
        dialogAvisos.setNegativeText(getString(R.string.action_exit));
        dialogAvisos.setBackgroundNegative(true);
        dialogAvisos.show(manager, getString(R.string.etiqueta_dialogo_salida));

    }

    /**
     * Insurance and services are not reset here, so the default insurance and the last service
     * list carry over to the next booking.
     */
    private void limpiarRegistros(){
        nombreAtleta = null;
        correoAtleta = null;
        telefonoAtleta = null;
        ciudadAtleta = null;

        marca = null;
        modelo = null;
        color=null;
        grupo=null;
        marcaRines=null;
        marcaLlantas=null;
        serie=null;
        valor = null;
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends android.support.v4.app.Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * An empty public constructor lets the framework recreate the fragment by reflection.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number goes into the arguments bundle so it survives recreation;
            // onCreateView does not read it.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Always inflates the athlete layout, whatever the section number.
            View rootView = inflater.inflate(R.layout.fragment_atleta, container, false);
            return rootView;
        }
    }

    /**
     * An inner class rather than a static one, because it writes the activity's fragment fields
     * and reads its strings.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        //Constructor
        public SectionsPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when it creates a page. A page restored after the
         * screen is recreated skips it, so instantiateItem sets the fields.
         */
        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Positions outside 0 to 2 return null; getCount keeps the pager within that range.
            android.support.v4.app.Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new FragmentAtleta();

                    fragAtleta = (FragmentAtleta) fragment;
                    break;
                case 1:
                    fragment = new FragmentBicicleta();
                    fragBicileta = (FragmentBicicleta) fragment;
                    break;
                case 2:
                    fragment = new FragmentServicios();
                    fragServicios = (FragmentServicios) fragment;
                    break;

            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already held by the FragmentManager when there is one, so
            // matching on its class points the fields at the fragment actually shown.
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof FragmentAtleta) {
                fragAtleta = (FragmentAtleta) fragment;
            } else if (fragment instanceof FragmentBicicleta) {
                fragBicileta = (FragmentBicicleta) fragment;
            } else if (fragment instanceof FragmentServicios) {
                fragServicios = (FragmentServicios) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle and the offscreen limit of 3.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 to 2 give a null title.
            String title = null;

            switch (position) {
                case 0:
                    title = getString(R.string.atleta_tab);
                    break;
                case 1:
                    title = getString(R.string.bicycle_tab);
                    break;
                case 2:
                    title = getString(R.string.services_tab);
                    break;
            }
            return title;
        }
    }

}
