/*
 * Runs the login screen. It checks an email and password, confirms a network connection and sends
 * the credentials through a Retrofit service. On success it stores the user id and edit
 * permissions in shared preferences and opens EventNStoreAdmin. Views are partly bound by
 * ButterKnife annotations and partly looked up by hand in onCreate, which has to finish before any
 * click or onResume reads them. onResume also opens EventNStoreAdmin whenever a nonzero user id is
 * already stored. The contact entry swaps in FragmentContactModule, whose callback actualizaUI
 * undoes the header changes.
 */
package mx.com.talsanor.tribike;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.ServiceGenerator;
import mx.com.talsanor.tribike.Retrofit.Signin.Signin;
import mx.com.talsanor.tribike.Retrofit.Signin.User;
import mx.com.talsanor.tribike.Utilities.SharedPreferencesUtils;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the fragment listener so FragmentContactModule can call actualizaUI on this activity.
 */
public class LogIn extends AppCompatActivity implements FragmentContactModule.OnFragmentInteractionListener {

    // Vistas
    @BindView(R.id.events_tv_event_detail)
    TextView eventosMenu;
    @BindView(R.id.contacto_tv)
    TextView contacto;
    @BindView(R.id.collection_points_tv_event_detail)
    TextView puntosRecoleccionMenu;
    @BindView(R.id.admin_tv_event_detail)
    TextView adminMenu;
    @BindView(R.id.my_bookings_tv)
    TextView misReservaciones;
    @BindView(R.id.tarjeta_regalo)
    TextView tarjetaRegalo;
    @BindView(R.id.title_view_tv)
    TextView title;
    @BindView(R.id.optionsButton)
    ImageButton optionsButton;
    @BindView(R.id.imageView3)
    ImageView imagenLogo;
    /**
     * These three views are looked up with findViewById in onCreate rather than bound, so they
     * stay null until onCreate reaches that point.
     */
    EditText usuarioLogin;
    EditText passLogin;
    Button botonLogin;
    AppBarLayout appBarLayout;
    /**
     * Holds the app bar state last requested by this class. It starts false and is reset to false
     * wherever this class collapses the bar.
     */
    boolean expanded;

    //Clases
    User usuario;
    /**
     * Only read by actualizaUI, which focuses it when non-null and otherwise falls back to the
     * login button.
     */
    View view;

    // Servicios
    MyApiEndpointInterface apiService;

    //Shared preferences
    SharedPreferencesUtils sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        // Must follow setContentView, because the bound views are looked up in the layout just
        // set. The @BindView fields and @OnClick methods are wired here.
        ButterKnife.bind(this);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // The up arrow is set but hidden at start; mostrarContacto shows it and actualizaUI hides
        // it again.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitle("");
        getSupportActionBar().setTitle("");

        /** Método para controlar el expandido y ocultamiento de la toolbar **/

        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: on the first tap expanded is false, so the bar expands and the flag
                // becomes true; the second tap collapses it and sets the flag back to false.
                if (!expanded) {
                    appBarLayout.setExpanded(true);
                    expanded = true;
                } else {
                    appBarLayout.setExpanded(false);
                    expanded = false;
                }
            }
        });

        usuarioLogin = (EditText)findViewById(R.id.usuario_et_login);
        passLogin = (EditText)findViewById(R.id.password_et_login);
        botonLogin = (Button)findViewById(R.id.boton_login);

        // A single User instance is reused; each login attempt overwrites its user name and
        // password before sending.
        usuario = new User();

        // Servicio
        ServiceGenerator.changeApiBaseUrl(getResources().getString(R.string.url_service_generator));
        // Created after the base URL from resources has been set on ServiceGenerator on the line
        // above.
        apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);

        // Establecer tipo de letra
        TypeFaceApp tFA = new TypeFaceApp(this);
        eventosMenu.setTypeface(tFA.typeFaceRegular(), Typeface.BOLD);
        puntosRecoleccionMenu.setTypeface(tFA.typeFaceRegular());
        adminMenu.setTypeface(tFA.typeFaceRegular());
        usuarioLogin.setTypeface(tFA.typeFaceLight());
        passLogin.setTypeface(tFA.typeFaceLight());
        botonLogin.setTypeface(tFA.typeFaceRegular());
        misReservaciones.setTypeface(tFA.typeFaceRegular());
        title.setTypeface(tFA.typeFaceRegular());
        contacto.setTypeface(tFA.typeFaceRegular());
        tarjetaRegalo.setTypeface(tFA.typeFaceRegular());

        // Created in onCreate, which always runs before onResume, so the getUserId call there
        // always has an instance.
        sharedPreferences = new SharedPreferencesUtils(this);

        botonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation runs first and shows its own toast on failure. The network check runs
                // only for valid input, and nothing is sent if either check fails.
                if (validaCampos(usuarioLogin.getText().toString(), passLogin.getText().toString())){
                    if(isConnected()){
                        usuario.setUserName(usuarioLogin.getText().toString());
                        usuario.setPassword(passLogin.getText().toString());
                        // Enqueued asynchronously; the outcome arrives in one of the two callbacks
                        // below, not from this call.
                        Call<Signin> call = apiService.doLogin(usuario);
                        call.enqueue(new retrofit2.Callback<Signin>() {
                            @Override
                            public void onResponse(Call<Signin> call, Response<Signin> response) {
                                // On Android, Retrofit runs these callbacks on the main thread, so
                                // they can show toasts and start activities. The short-circuit ||
                                // means getLog is only called on a body known to be non-null.
                                if (response.body() == null || response.body().getLog().getIsError()) {
                                    // Sin cuerpo (p. ej. error HTTP) se usa el mensaje de la respuesta
                                    String mensaje = response.body() != null
                                            ? response.body().getLog().getMessage() : response.message();
                                    Toast.makeText(LogIn.this, "Error: " + mensaje, Toast.LENGTH_LONG).show();
                                } else if (response.body().getUserID() != 0) {
                                    // Reached only with a body, no error flag and a nonzero user
                                    // id. A zero id without an error shows nothing and stays on
                                    // this screen.
                                    sharedPreferences.setUserId(response.body().getUserID());
                                    sharedPreferences.setCanEdit(response.body().getCanEdit());
                                    sharedPreferences.setCanEditPayment(response.body().getCanEditPayment());
                                    // Same destination that onResume uses when an id is already
                                    // stored.
                                    Intent i = new Intent(LogIn.this, EventNStoreAdmin.class);
                                    startActivity(i);
                                }
                            }

                            @Override
                            public void onFailure(Call<Signin> call, Throwable t) {
                                // Covers calls that produced no usable response; the throwable's
                                // message is shown as is.
                                Toast.makeText(LogIn.this, "Error: " + t.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else
                        Toast.makeText(LogIn.this, "Sin conexión", Toast.LENGTH_SHORT).show();

                }

            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses back handling, which first pops the contact fragment pushed by
        // mostrarContacto.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero means no logged-in user. Any other stored id opens EventNStoreAdmin every time this
        // screen resumes, including when the user returns here after logging in.
        if (sharedPreferences.getUserId() != 0){
            Intent i = new Intent(LogIn.this, EventNStoreAdmin.class);
            startActivity(i);
        }
    }

    //Interacción con la interfaz de usuario

    @OnClick(R.id.events_tv_event_detail)
    public void events(){
        Intent i = new Intent(LogIn.this, MainEventsActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.collection_points_tv_event_detail)
    public void collectionPoints(){
        Intent i = new Intent(LogIn.this, CollectionPoints.class);
        startActivity(i);
    }

    /**
     * Returns true only when both strings are non-empty and usuario matches
     * Patterns.EMAIL_ADDRESS; on failure exactly one toast says why. Example: an empty user name
     * with password "x" shows the empty-fields notice, and "ana" with "x" shows the invalid-email
     * notice. The password is checked only for being non-empty.
     */
    private boolean validaCampos(String usuario, String password) {
        boolean bandera = false;
        // The empty check comes first, so an empty user name never reaches the email pattern.
        if (usuario.length() == 0 || password.length() == 0) {
            Toast.makeText(this, R.string.aviso_campos_vacios_login, Toast.LENGTH_SHORT).show();
        } else {
           if (android.util.Patterns.EMAIL_ADDRESS.matcher(usuario).matches()){
               bandera = true;
           } else {
               Toast.makeText(this, R.string.aviso_correo_invalido_login, Toast.LENGTH_SHORT).show();
           }
        }
        return bandera;
    }

    @OnClick(R.id.my_bookings_tv)
    public void iniciaMisReservaciones(){
        Intent i = new Intent(getApplicationContext(), EventNStoreDetail.class);
        startActivity(i);
    }

    @OnClick(R.id.contacto_tv)
    public void mostrarContacto(){
        // Switches the header to contact mode by showing the logo, up arrow and title. The contact
        // entry is set INVISIBLE, so it is hidden but keeps its space.
        imagenLogo.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        title.setVisibility(View.VISIBLE);
        contacto.setVisibility(View.INVISIBLE);
        // Collapses with animation and resets expanded, so the next options tap expands the bar
        // again.
        appBarLayout.setExpanded(false, true);
        expanded = false;

        FragmentContactModule cmf = FragmentContactModule.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace puts the fragment in fragment_holder under the tag "contacto".
        // addToBackStack(null) lets back or up pop it instead of leaving the activity.
        ft.replace(R.id.fragment_holder, cmf, "contacto").addToBackStack(null).commit();


    }

    @OnClick(R.id.tarjeta_regalo)
    public void comprarTarjeta(){
        Intent i = new Intent(getApplicationContext(), GiftCard.class);
        startActivity(i);
    }

    /**
     * Called through OnFragmentInteractionListener and reverses mostrarContacto's header changes.
     * The logo and title are hidden with GONE, so they take no space, and then focus returns to
     * view or the login button.
     */
    @Override
    public void actualizaUI() {
        imagenLogo.setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        appBarLayout.setExpanded(false, true);
        expanded = false;
        title.setVisibility(View.GONE);
        contacto.setVisibility(View.VISIBLE);

        if (view != null)
            view.requestFocus();
        else
            botonLogin.requestFocus();
    }

    /* Verificación de conexión a internet */

    public boolean isConnected(){
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come before isConnected.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
