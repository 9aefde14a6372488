/*
 * Shows a comment detail screen: a toolbar with a back arrow, an event title, and a fragment built
 * from the intent extras "comment", "event" and "img". Content loads only while a network is
 * active. Otherwise a short toast appears and nothing below the toolbar is filled.
 * DownloadImageDescargaF fetches one image URL off the main thread at reduced size and then
 * appends the resulting ImageView into two nested layouts on the UI thread.
 */
package mx.com.talsanor.tribike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.InputStream;
import java.net.URL;

import mx.com.talsanor.tribike.Adapters.Imagen_Adapter;
import mx.com.talsanor.tribike.Utilities.FramentComentario;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

public class ComentarioDetail extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private Imagen_Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    TypeFaceApp tFA;
    boolean expanded;
    AppBarLayout appBarLayout;
    String url;

    @BindView(R.id.evento_reservacion_tv_bl)
    TextView evento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comentario_detail);
        // Binding has to come after setContentView so that evento resolves against this layout
        // before it is styled on the next lines.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tFA = new TypeFaceApp(this);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        evento.setTypeface(tFA.typeFaceRegular());

        Bundle extras = getIntent().getExtras();
        // Without a connection the extras are never read, so the title and fragment stay empty.
        if (isConnected()) {
            if (extras != null) {
                String comment = extras.getString("comment");
                String event = extras.getString("event");
                evento.setText(event);
                String[] img = extras.getStringArray("img");
                // The extras must carry a non-empty "img" array, because element 0 is read
                // directly.
                System.out.println("img " + img[0]);
                FramentComentario cmf = FramentComentario.newInstance(img, ComentarioDetail.this, comment, event);
                // The fragment is the screen's only content and stays off the back stack, so back
                // leaves the screen at once.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, cmf, "contacto").commit();
            }
        } else {
            Toast.makeText(this, "Sin conexión", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The toolbar up arrow behaves like back.
        onBackPressed();
        return true;
    }

    /**
     * Returns false when no network is active (null info) as well as when one exists but is not
     * connected.
     */
    public boolean isConnected(){
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Downloads a bitmap for a URL in the background and then places it into caller-supplied
     * layouts. The cont value is stored but not read by this class.
     */
    private class DownloadImageDescargaF extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        String nombre;
        LinearLayout linearL;
        LinearLayout layoutC;
        int cont;

        public DownloadImageDescargaF(ImageView bmImage, LinearLayout linearLayout, LinearLayout ImageCA, int cont) {
            this.bmImage = bmImage;
            this.linearL = linearLayout;
            this.layoutC = ImageCA;
            this.cont = cont;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 2 halves each dimension, so a 1000x800 image decodes to 500x400
                // and uses a quarter of the memory.
                options.inSampleSize = 2;
                mIcon11 = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), options);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mIcon11;
        }

        /**
         * Runs on the UI thread. A null bitmap still adds an empty ImageView. bmImage and layoutC
         * must not already have a parent, or addView throws.
         */
        protected void onPostExecute(Bitmap result) {
            bmImage.setAdjustViewBounds(true);
            bmImage.setPadding(0, 15, 0, 10);
            bmImage.setScaleType(ImageView.ScaleType.FIT_XY);
            bmImage.setImageBitmap(result);
            layoutC.addView(bmImage);
            linearL.addView(layoutC);
        }
    }
}
