/*
 * Shows a booking's status and its event log, and lets a user post a comment with optional photos.
 * onCreate fills labels from SharedPreferencesUtils and, when online, GetBookingLog fetches the
 * log into the RecyclerView. A comment is typed in FragmentAgregarComentario, whose callbacks
 * return here: adjuntarImagen opens a DialogAvisos selector that leads to galeria or tomarFoto,
 * and onActivityResult turns each picked or captured photo into a Bitmap kept in rutaArchivo with
 * a removable thumbnail. onFragmentInteraction posts the comment; once the server returns its
 * code, cargandoImagen uploads the bitmaps in order on a worker thread, then sends the mail and
 * shows a dialog whose accept button reloads the log.
 */
package mx.com.talsanor.tribike;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mx.com.talsanor.tribike.Adapters.BookingLogAdapter;
import mx.com.talsanor.tribike.Retrofit.AddBookingComment.AddBookingComment;
import mx.com.talsanor.tribike.Retrofit.BookingLog.EventList;
import mx.com.talsanor.tribike.Retrofit.Log;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.ServiceGenerator;
import mx.com.talsanor.tribike.Utilities.DialogAvisos;
import mx.com.talsanor.tribike.Utilities.ImagenEnviar;
import mx.com.talsanor.tribike.Utilities.SharedPreferencesUtils;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for both the comment fragment and the DialogAvisos dialogs; one pair of
 * positive and negative callbacks serves two different dialogs, so the opcion field decides what a
 * positive answer means.
 */
public class BookingLog extends AppCompatActivity implements
        FragmentAgregarComentario.OnFragmentInteractionListener, DialogAvisos.Acciones{

    /**
     * One progress dialog shared by the log load and the image uploads; it is created on first
     * show and reused after that.
     */
    ProgressDialog pDialog;

    @BindView(R.id.status_booking)
    TextView statusBooking;

    @BindView(R.id.description_status_booking)
    TextView description;

    @BindView(R.id.evento_reservacion_tv_bl)
    TextView evento;

    @BindView(R.id.tienda_reservacion)
    TextView tienda;

    @BindView(R.id.tienda_reservacion_tv_bl)
    TextView tiendaTv;

    @BindView(R.id.status_booking_tv)
    TextView statusBookingTV;

    /**
     * Hidden when the screen is opened with extras whose isAdmin flag is false; disabled while the
     * comment fragment is open.
     */
    @BindView(R.id.nuevo_comentario_boton)
    Button nuevoComentario;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private BookingLogAdapter mAdapter;
    SharedPreferencesUtils sharedPreferences;
    AddBookingComment comment;
    /**
     * Built in onCreate and rebuilt by each GetBookingLog run; the same instance is handed to
     * every image upload and to the mail call.
     */
    MyApiEndpointInterface apiService;
    TypeFaceApp tFA;
    /**
     * Permission request code for reading storage; onRequestPermissionsResult reacts to this code
     * only.
     */
    private static int REQUEST_ADJUNTAR= 2;
    @BindView(R.id.linearLayout) LinearLayout linearLayout;
    List<String> ImagesList;
    /**
     * Request codes for the camera and write-storage prompts raised in tomarFoto; no result
     * handling matches them, so a grant takes effect on the next tomarFoto call.
     */
    private final int REQUEST_CODE_CAMERA_PERMISSIONS = 0;
    private final int REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS = 1;
    /**
     * Name of the last photo requested from the camera; onActivityResult rebuilds the same path
     * from it, so it must keep its value between tomarFoto and the camera's result.
     */
    String nombreArchivoCam;
    String NOMBRE_CARPETA_APP = "tribike";
    /**
     * Containers handed over by the comment fragment through adjuntarImagen: thumbnails go into
     * scrollViewimagenes, and linearImagenes is made visible once a photo arrives. Both are null
     * until adjuntarImagen has run.
     */
    LinearLayout scrollViewimagenes;
    LinearLayout linearImagenes;

    /**
     * Bitmaps queued for upload with the next comment, in the order they were added; cleared when
     * the comment fragment opens, and its size decides hasPhotos.
     */
    List<Bitmap> rutaArchivo;
    /**
     * Which DialogAvisos was shown last: 1 for the save result, set by muestraDialogGuardar, and 2
     * for the image source selector, set by muestraDialogSelector. positiveOption branches on it.
     */
    int opcion = 0;
    /**
     * Incremented once per image added in onActivityResult; removing a thumbnail leaves it
     * unchanged.
     */
    int posArchivo = 0;
    Boolean HasImages = false;
    /**
     * False unless the launching intent's extras say otherwise; sent with the log request and
     * passed on to the comment detail screen.
     */
    boolean isAdmin;


    /**
     * Order matters here: ButterKnife.bind must run before any bound view is touched, and
     * sharedPreferences must exist before the labels are filled and before GetBookingLog reads the
     * booking id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_log);
        ButterKnife.bind(this);

        tFA = new TypeFaceApp(this);
        ImagesList = new ArrayList<>();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        rutaArchivo = new ArrayList<>();

        mRecyclerView = (RecyclerView) findViewById(R.id.booking_log_rv);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);


        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        statusBookingTV.setTypeface(tFA.typeFaceRegular());
        statusBooking.setTypeface(tFA.typeFaceRegular());
        description.setTypeface(tFA.typeFaceRegular());
        evento.setTypeface(tFA.typeFaceRegular());
        tiendaTv.setTypeface(tFA.typeFaceRegular());
        tienda.setTypeface(tFA.typeFaceRegular());
        nuevoComentario.setTypeface(tFA.typeFaceRegular());


        sharedPreferences = new SharedPreferencesUtils(this);
        evento.setText(sharedPreferences.getEvent());
        tienda.setText(sharedPreferences.getStore());
        statusBooking.setBackgroundResource(R.drawable.radio_bck);
        // With no extras at all, isAdmin stays false but the new-comment button stays visible,
        // because it is hidden only inside this branch.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isAdmin = extras.getBoolean("isAdmin");
            System.out.println("admin "+isAdmin);
            if(!isAdmin){
                nuevoComentario.setVisibility(View.GONE);
            }
        }
        // apiService is built here too, so a comment can be sent even when the screen opened
        // offline and the log never loaded.
        ServiceGenerator.changeApiBaseUrl(getResources().getString(R.string.url_service_generator));
        apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);
        // With no active network the log is not requested, and the screen shows only the event and
        // store taken from preferences.
        if(isConnected())
            new GetBookingLog().execute();
        else
            Toast.makeText(this,"Sin conexión",Toast.LENGTH_SHORT).show();

    }

    /**
     * The toolbar's up arrow behaves like the back key.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @OnClick(R.id.nuevo_comentario_boton)
    public void agregaComentario(){
        nuevoComentario.setEnabled(false);
        rutaArchivo.clear();
        // getColor with a theme argument exists from API 23 on; older versions use the
        // single-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.bpTransparent_black, null));
        }else {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.bpTransparent_black));
        }
        FragmentAgregarComentario fac = new FragmentAgregarComentario();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder,fac,"comentario").addToBackStack(null).commit();
    }

    /**
     * Called by the fragment with the comment text. The fragment is closed before the network
     * check, so it goes away even when offline, while the attachments stay in rutaArchivo for
     * cargandoImagen.
     */
    @Override
    public void onFragmentInteraction(String comentario) {
        cerrarFragment();
        if(isConnected()) {

            comment = new AddBookingComment();
            comment.setComment(comentario);
            // Two queued attachments give hasPhotos true; an empty list gives false.
            if(rutaArchivo.size()>0){
                comment.setHasPhotos(true);

            }else{
                comment.setHasPhotos(false);
            }
            // The booking id comes from preferences, the same id GetBookingLog used, and the
            // current user id is sent as the responsible one.
            comment.setBookingID(sharedPreferences.getBookingId());
            comment.setResponsible(sharedPreferences.getUserId());

            Call<Log> call = apiService.addBookingComment(comment);
            call.enqueue(new Callback<Log>() {
                @Override
                public void onResponse(Call<Log> call, Response<Log> response) {
                    dismissProgressDialog();

                    // A null body, as a non-success HTTP status gives, shows a generic message,
                    // and a body flagged as an error shows the server's own message. In both cases
                    // no upload or mail happens.
                    if (response.body() != null) {
                        if (!response.body().getIsError()) {
                            // The server's code identifies the new comment. Each image and the
                            // notification mail are sent against it, from a worker thread, because
                            // cargandoImagen waits for every upload.
                            final int codigo = response.body().getCode();
                            final String mensaje = response.body().getMessage();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    cargandoImagen(codigo, mensaje);
                                }
                            }).start();
                        } else {
                            Toast.makeText(BookingLog.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(BookingLog.this, "Existió un error al actualizar la información", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Log> call, Throwable throwable) {
                    dismissProgressDialog();
                    Toast.makeText(BookingLog.this, "Error: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();

                }

            });
        }
        else
            Toast.makeText(this,"Sin conexión",Toast.LENGTH_SHORT).show();


    }

    @Override
    public void cerrarFragment() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.bpTransparent, null));
        }else {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.bpTransparent));
        }
        nuevoComentario.setEnabled(true);
        onBackPressed();
    }

    @Override
    public void adjuntarImagen(LinearLayout scrollViewimagenes,LinearLayout linearImagenes) {

        this.scrollViewimagenes =scrollViewimagenes;
        this.linearImagenes = linearImagenes;
        muestraDialogSelector();
    }

    public void galeria() {

        // The gallery path is gated on reading storage. When that permission is missing, it is
        // requested, and onRequestPermissionsResult opens the picker once it is granted.
        if (ActivityCompat.checkSelfPermission(getBaseContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_ADJUNTAR);
        } else {
            // Request code 1 sends the picked content back to the gallery branch of
            // onActivityResult.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Choose File to Upload"), 1);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ADJUNTAR && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            galeria();
        }
    }

    /**
     * Builds a file path in the app folder on external storage, checks write access and the
     * folder, then starts the camera with that path as output under request code 0.
     */
    public void tomarFoto(){

        scrollViewimagenes = scrollViewimagenes;
        String photoPath;
        Date fecha = new Date();
        // Date.getDay gives the weekday, and the parts are joined without padding: weekday 3 at
        // 9:05:07 gives img_3957.jpg.
        nombreArchivoCam =  "img_"+(fecha.getDay())+(fecha.getHours())+(fecha.getMinutes())+(fecha.getSeconds())+".jpg";
        photoPath = Environment.getExternalStorageDirectory().toString() + File.separator + NOMBRE_CARPETA_APP + File.separator + nombreArchivoCam;
        File dir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + NOMBRE_CARPETA_APP);

        // The permission request is asynchronous, so this call carries on to the camera step
        // whether or not the folder was created.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            /**
             * Sin permiso de escritura se solicita; con permiso se crea la carpeta si no está creada
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS);
            }
        } else {

            if (!dir.exists()) {
                System.out.println("crear carpeta " + dir);
                dir.mkdir();
            }

        }

        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        /**
         * Aqui se comprueba si se tienen permisos o no para acceder a la camara
         * si fue concedida se realiza la captura del intent indicando el lugar donde se va a
         * guardar el archivo
         */
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSIONS);
            }
        } else {
            // Up to KitKat a file Uri is passed directly; later versions get a content Uri from
            // FileProvider, whose authority must match a provider declared for this app, or
            // getUriForFile throws.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {

                File file = new File(photoPath);
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, 0);

            } else {
                File file = new File(photoPath);
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                Uri photoURI = FileProvider.getUriForFile(this,
                        "mx.com.talsanor.tribike.provider",
                        file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, 0);

            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Bitmap bitmap = null;

        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                linearImagenes.setVisibility(View.VISIBLE);
                String photoPath = Environment.getExternalStorageDirectory().toString() + File.separator + NOMBRE_CARPETA_APP + File.separator + nombreArchivoCam;
                File file = new File(photoPath);
                // The camera wrote the full image to the path chosen in tomarFoto; it is decoded
                // here, and rotarImagen then applies the EXIF orientation.
                Bitmap original = BitmapFactory.decodeFile(file.toString());

                rotarImagen img = new rotarImagen(original, photoPath);
                img.start();
                try {
                    // join waits until run has ended, so getBitmap returns the rotated result
                    // rather than the original.
                    img.join();
                    bitmap = img.getBitmap();
                    // Thumbnail tile: a 180 by 180 vertical container holding a 40-pixel-high row
                    // with a right-aligned 30 by 30 close button, then a 180 by 180 box with the
                    // image stretched by FIT_XY inside 15 and 10 pixel padding.
                    LinearLayout linearLayoutG = new LinearLayout(getBaseContext());
                    linearLayoutG.setOrientation(LinearLayout.VERTICAL);
                    linearLayoutG.setLayoutParams(new LinearLayout.LayoutParams(180, 180));
                    LinearLayout linearLayout = new LinearLayout(getBaseContext());
                    LinearLayout linearLayoutI = new LinearLayout(getBaseContext());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    Button button = new Button(getBaseContext());
                    button.setBackground(this.getDrawable(R.drawable.ic_close));
                    button.setText("");
                    button.setLayoutParams(new RecyclerView.LayoutParams(30, 30));
                    linearLayout.setGravity(Gravity.RIGHT);
                    linearLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 40));
                    linearLayout.addView(button);
                    linearLayoutG.addView(linearLayout);
                    linearLayoutI.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayoutI.setLayoutParams(new RecyclerView.LayoutParams(180, 180));
                    ImageView imagen = new ImageView(getBaseContext());
                    imagen.setImageBitmap(bitmap);
                    imagen.setScaleType(ImageView.ScaleType.FIT_XY);
                    imagen.setPadding(15, 10, 15, 10);
                    imagen.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    linearLayoutI.addView(imagen);
                    linearLayoutG.addView(linearLayoutI);
                    // Links the close button to this bitmap and tile, so pressing it drops both.
                    eliminarElemento(button, bitmap, linearLayoutG);
                    scrollViewimagenes.addView(linearLayoutG);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Appended at the end of the list, so upload order follows the order the photos
                // were taken.
                rutaArchivo.add(bitmap);
                posArchivo++;

            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                linearImagenes.setVisibility(View.VISIBLE);
                // The picker's Uri is read through the content resolver. The bitmap is queued
                // before its tile is built, and if decoding throws IOException neither is added.
                Uri selectedImageUri = data.getData();
                String photoPath = selectedImageUri.getPath();
                File file = new File(photoPath);
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                    rutaArchivo.add(bitmap);
                    LinearLayout linearLayoutG = new LinearLayout(getBaseContext());
                    linearLayoutG.setOrientation(LinearLayout.VERTICAL);
                    linearLayoutG.setLayoutParams(new LinearLayout.LayoutParams(180, 180));
                    LinearLayout linearLayout = new LinearLayout(getBaseContext());
                    LinearLayout linearLayoutI = new LinearLayout(getBaseContext());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    Button button = new Button(getBaseContext());
                    button.setBackground(this.getDrawable(R.drawable.ic_close));
                    button.setText("");
                    button.setLayoutParams(new RecyclerView.LayoutParams(30, 30));
                    linearLayout.setGravity(Gravity.RIGHT);
                    linearLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 40));
                    linearLayout.addView(button);
                    linearLayoutG.addView(linearLayout);
                    linearLayoutI.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayoutI.setLayoutParams(new RecyclerView.LayoutParams(180, 180));
                    ImageView imagen = new ImageView(getBaseContext());
                    imagen.setImageBitmap(bitmap);
                    imagen.setScaleType(ImageView.ScaleType.FIT_XY);
                    imagen.setPadding(15, 10, 15, 10);
                    imagen.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    linearLayoutI.addView(imagen);
                    linearLayoutG.addView(linearLayoutI);
                    eliminarElemento(button, bitmap, linearLayoutG);
                    scrollViewimagenes.addView(linearLayoutG);
                    posArchivo++;
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }

    }

    /**
     * Bitmap keeps Object's equals, so removal matches by reference: only the exact instance given
     * here leaves rutaArchivo and is left out of later uploads. The tile is then taken out of
     * scrollViewimagenes.
     */
    public void eliminarElemento(final Button btn, final Bitmap bmp, final LinearLayout ly) {
        btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rutaArchivo.contains(bmp)) {
                            rutaArchivo.remove(bmp);
                        }
                        scrollViewimagenes.removeView(ly);
                    }

                }

        );
    }

    @Override
    public void positiveOption() {

        if (opcion == 1) {
            FragmentManager manager = getFragmentManager();
            Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_dialogo_sesion));
            if (frag != null) {
                manager.beginTransaction().remove(frag).commit();
            }
            nuevoComentario.setEnabled(true);
            if(isConnected())
                new GetBookingLog().execute();
            else
                Toast.makeText(this,"Sin conexión",Toast.LENGTH_SHORT).show();



        } else {
            FragmentManager manager = getFragmentManager();
            Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_imagen_adjuntar));
            if (frag != null) {
                manager.beginTransaction().remove(frag).commit();
            }
            galeria();

        }

    }

    @Override
    public void negativeOption() {

        FragmentManager manager = getFragmentManager();
        android.app.Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_imagen_adjuntar));
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }

        tomarFoto();
    }

    private void showProgressDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.enviando_info));
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }

    /**
     * Same body as showProgressDialog; because both reuse pDialog, the log load and the uploads
     * share one dialog and message.
     */
    private void showProgressDialogImagen() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.enviando_info));
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
        }

        pDialog.show();
    }


    private void dismissProgressDialog() {
        // Comprobamos si el ProgressDialog existe y esta visible
        if (pDialog != null && pDialog.isShowing()) {

            pDialog.dismiss();
        }
    }

    /**
     * Sets opcion to 1 before showing, so the accept button takes the reload branch of
     * positiveOption. Any dialog still registered under the session tag is removed first.
     */
    public void muestraDialogGuardar(String mensaje) {

        opcion = 1;
        FragmentManager manager = getFragmentManager();
        android.app.Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_dialogo_sesion));
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }
        DialogAvisos dialogAvisos = new DialogAvisos();
        dialogAvisos.setContexto(BookingLog.this);
        dialogAvisos.setTitle(getString(R.string.titulo_status_pago));
        dialogAvisos.setBody(mensaje);
        dialogAvisos.setVisiblepositiveButton(true);
        dialogAvisos.setVisibleNegativeButton(false);
        dialogAvisos.setPositiveText(getString(R.string.action_aceptar));
        dialogAvisos.setBackgroundNegative(true);
        dialogAvisos.show(manager, getString(R.string.etiqueta_status_pago));

    }

    /**
     * Sets opcion to 2, so positiveOption opens the gallery and negativeOption the camera; the
     * button labels are read from resources.
     */
    public void muestraDialogSelector() {

        opcion = 2;
        FragmentManager manager = getFragmentManager();
        android.app.Fragment frag = manager.findFragmentByTag(getString(R.string.etiqueta_imagen_adjuntar));
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }
        DialogAvisos dialogAvisos = new DialogAvisos();
        dialogAvisos.setContexto(BookingLog.this);
        dialogAvisos.setTitle(getString(R.string.titulo_imagen_adjuntar));
        dialogAvisos.setBody(getString(R.string.mensaje_imagen_adjuntar));
        dialogAvisos.setPositiveText(getString(R.string.boton_negativo_imagen_adjuntar));
        dialogAvisos.setNegativeText(getString(R.string.boton_afirmativo_imagen_adjuntar));
        dialogAvisos.setBackgroundNegative(true);
        dialogAvisos.show(manager, getString(R.string.etiqueta_status_pago));
    }

    /**
     * Uploads the attachments one at a time, in order, and stops at the first error. It runs on a
     * worker thread, since it waits for each upload; the dialogs, the messages and the mail go
     * through the main thread. An empty error string means success. The mail is sent only if at
     * least one image was sent and all succeeded. With no images, no mail is sent but the save
     * dialog is still shown.
     */
    public void cargandoImagen(final int codigo,final String mensaje) {


        System.out.println("inicio " + rutaArchivo.size());
        ImagenEnviar imagenEnviar = null;
        // Indexes sent to the server start at 1: three bitmaps give calls with 1, 2 and 3. If the
        // second reports an error, the loop breaks and the third is never sent.
        for (int x = 0; x < rutaArchivo.size(); x++) {
            // ProgressDialog must be shown on the main thread, so the show is posted there; this
            // worker thread does not wait for it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialogImagen();
                }
            });
            // Each upload carries the server's comment code, its index, the booking id and the
            // bitmap.
            imagenEnviar = new ImagenEnviar(codigo,x + 1, sharedPreferences.getBookingId(), rutaArchivo.get(x), apiService, BookingLog.this, pDialog);
            imagenEnviar.start();
            System.out.println("ejecutandose");

            try {
                imagenEnviar.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // getError is read only after join, so it reflects the finished upload.
            if (!imagenEnviar.getError().equals("")) {
                break;
            }

        }
        System.out.println("termino");
        // Only the last attempted upload decides the outcome: with no bitmaps it is null;
        // otherwise it is the first failed one or the final successful one.
        final ImagenEnviar ultimaImagen = imagenEnviar;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean existeError = false;
                // Posted after every showProgressDialogImagen above, so no progress dialog stays,
                // whatever the uploads did.
                dismissProgressDialog();
                if(ultimaImagen!=null){
                    if(ultimaImagen.getError().equals("")){
                        System.out.println("enviando Mail");

                       enviarComentMail(codigo);
                    }else{
                        Toast.makeText(BookingLog.this,""+ultimaImagen.getError(),Toast.LENGTH_SHORT).show();

                        existeError=true;
                        System.out.println("error ");

                    }

                }else{
                    System.out.println("es null");

                }

                System.out.println("mostrar Dialogo");
                if(!existeError){
                    muestraDialogGuardar(mensaje);
                }
            }
        });
    }

    /**
     * Asks the server to mail about comment codigo of the current booking, with both ids sent as
     * strings. Success only logs; a flagged or empty body shows a toast, and a failure also
     * dismisses any progress dialog.
     */
    public void enviarComentMail(int codigo){


        System.out.println("enviado al servidor "+sharedPreferences.getBookingId());
        Call<Log> call = apiService.sendCommentMail(String.valueOf(codigo),String.valueOf(sharedPreferences.getBookingId()));
        call.enqueue(new Callback<Log>() {
            @Override
            public void onResponse(Call<Log> call, Response<Log> response) {
                if (response.body() != null) {
                    if (!response.body().getIsError()) {
                        System.out.println("exito " + response.body().getMessage());
                    } else {
                        System.out.println("error " + response.body().getMessage());
                        Toast.makeText(BookingLog.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    System.out.println("error de informacion");
                    Toast.makeText(BookingLog.this, "Existió un error al actualizar la información", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<Log> call, Throwable throwable) {
                dismissProgressDialog();
                Toast.makeText(BookingLog.this, "Error: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Checks only the active network; with none, as in airplane mode, it returns false.
     */
    public boolean isConnected(){

        ConnectivityManager connMgr = (ConnectivityManager)  getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());

    }


    /**
     * Holds a bitmap and the file it came from; run replaces the bitmap with a copy rotated by the
     * file's EXIF orientation. Callers start it and join before reading getBitmap.
     */
    public class rotarImagen extends Thread {

        Bitmap bitmap;
        String photoPath;

        public rotarImagen(Bitmap bitmap, String photoPath) {

            this.bitmap = bitmap;
            this.photoPath = photoPath;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {

            ExifInterface ei = null;

            try {
                ei = new ExifInterface(photoPath);
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println(e);
            }
            // Sin datos EXIF la imagen se deja sin rotar
            if (ei == null) {
                return;
            }
            // Only the three pure rotations change the bitmap: a tag of ORIENTATION_ROTATE_90
            // turns it 90 degrees clockwise. Mirrored orientations match no case and stay as they
            // are.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            System.out.println("Orientacion = " + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    System.out.println("Orientacion1 = " + ExifInterface.ORIENTATION_ROTATE_90);
                    bitmap = rotateImage(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    System.out.println("Orientacion2 = " + ExifInterface.ORIENTATION_ROTATE_180);
                    bitmap = rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    System.out.println("Orientacion3 = " + ExifInterface.ORIENTATION_ROTATE_270);
                    bitmap = rotateImage(bitmap, 270);
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    System.out.println("Orientacion4 = " + ExifInterface.ORIENTATION_NORMAL);
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    break;
            }

        }

        /**
         * Draws the source through a rotation matrix, with filtering, into a new bitmap. At 90 or
         * 270 degrees width and height swap, so a 4000 by 3000 source becomes 3000 by 4000. A null
         * source gives null.
         */
        public Bitmap rotateImage(Bitmap source, float angle) {
            Bitmap bitmap = null;
            if (source != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(angle);
                bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                        matrix, true);
            }
            return bitmap;
        }
    }

    /**
     * Loads the booking's log with a blocking call in doInBackground; the progress dialog is shown
     * before and dismissed after.
     */
    private class GetBookingLog extends AsyncTask<Void,Void,Response<mx.com.talsanor.tribike.Retrofit.BookingLog.BookingLog>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Response<mx.com.talsanor.tribike.Retrofit.BookingLog.BookingLog> doInBackground(Void... params) {

            // apiService is rebuilt here, so comments posted later use the instance built by the
            // latest load.
            ServiceGenerator.changeApiBaseUrl(getResources().getString(R.string.url_service_generator));
            apiService = ServiceGenerator.createService(MyApiEndpointInterface.class);
            Call<mx.com.talsanor.tribike.Retrofit.BookingLog.BookingLog> call = apiService.getBookingLog(sharedPreferences.getBookingId(),isAdmin);
            Response<mx.com.talsanor.tribike.Retrofit.BookingLog.BookingLog> response = null;
            try {
                // Any exception, from the network or from parsing, leaves response null, which
                // onPostExecute handles the same way as an error body.
                response = call.execute();
            } catch (Exception ex) {
                android.util.Log.e("ERROR", "Json error");
            }

            return response;
        }

        @Override
        protected void onPostExecute(Response<mx.com.talsanor.tribike.Retrofit.BookingLog.BookingLog> bookingLogResponse) {
            super.onPostExecute(bookingLogResponse);
            dismissProgressDialog();

            // The checks run left to right, so body() and getLog() are read only after the earlier
            // checks pass.
            if (bookingLogResponse != null && bookingLogResponse.body() != null && !bookingLogResponse.body().getLog().getIsError()) {

                statusBooking.setText(String.valueOf(bookingLogResponse.body().getStatus()));
                description.setText(bookingLogResponse.body().getStatusDesc());

                // The cast needs the event list to be an ArrayList at runtime, or it throws
                // ClassCastException.
                mAdapter = new BookingLogAdapter(BookingLog.this, (ArrayList<EventList>) bookingLogResponse.body().getEventList());
                mRecyclerView.setAdapter(mAdapter);

                mAdapter.setOnItemClickListener(new BookingLogAdapter.MyClickListener() {
                    @Override
                    public void onItemClick(int position, View v, EventList eventList) {

                            // Only entries with images open the detail screen, and a click on any
                            // other entry does nothing. The admin flag is passed on under the key
                            // admin.
                            if(eventList.getHasImages()) {
                                Intent intento = new Intent(BookingLog.this, ComentarioDetail.class);

                                intento.putExtra("comment", eventList.getComment());
                                intento.putExtra("img", eventList.getImagesList());
                                intento.putExtra("event", sharedPreferences.getEvent());
                                intento.putExtra("admin",isAdmin);
                                startActivity(intento);
                            }
                    }
                });
            } else {
                Toast.makeText(BookingLog.this, getString(R.string.error_info), Toast.LENGTH_SHORT).show();
            }
        }
    }



}
