/*
 * Shows remote images named by a string array, one row each. Each bind builds a full address from
 * the url_service_img string resource plus the name, tags the ImageView with it and starts a
 * DownloadImageDescargaF task. The task decodes the image at half size in the background, then on
 * the main thread sets the bitmap only if the view's tag still holds that address, so a recycled
 * view never shows a stale image. Taps go to the shared MyClickListener.
 */
package mx.com.talsanor.tribike.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import mx.com.talsanor.tribike.R;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

public class Imagen_Adapter extends RecyclerView.Adapter<Imagen_Adapter.DataObjectHolder> {

    /**
     * Static, so every Imagen_Adapter shares one listener, and setOnItemClickListener on any
     * instance replaces it for all.
     */
    private static MyClickListener myClickListener;
    View cardView;
    Context contexto;
    String [] imagenes;

    public class DataObjectHolder extends RecyclerView.ViewHolder
                                  implements View.OnClickListener{

        ImageView imagen;

        TypeFaceApp tFA = new TypeFaceApp(contexto);

        public DataObjectHolder(View itemView) {
            super(itemView);
            imagen       = (ImageView)itemView.findViewById(R.id.imageView);

            itemView.setOnClickListener(this);
        }

        private void setTypeface(TextView tv){
            tv.setTypeface(tFA.typeFaceRegular());
        }

        @Override
        public void onClick(View v) {
            // Needs a listener set first; it reports the holder's current adapter position.
            myClickListener.onItemClick(getAdapterPosition(),v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener){
        this.myClickListener = myClickListener;
    }

    public Imagen_Adapter(Context contexto, String[] imagenes) {
        this.contexto = contexto;
        this.imagenes = imagenes;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewL = LayoutInflater.from(viewGroup.getContext())
                                   .inflate(R.layout.item_imagen_element, viewGroup, false);
        DataObjectHolder dataObjectHolder   = new DataObjectHolder(viewL);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder dataObjectHolder, int i) {
        // A download starts on every bind, including when scrolling back to a row already shown.
        // The view is tagged with the address it now shows, so a late download for the row it
        // showed before is dropped.
        String url = contexto.getResources().getString(R.string.url_service_img)+imagenes[i];
        dataObjectHolder.imagen.setTag(url);
        new DownloadImageDescargaF(dataObjectHolder.imagen).execute(url);
    }

    @Override
    public int getItemCount() {
        // The row count is the array's length; the array is held by reference, not copied.
        return imagenes.length;
    }

    private class DownloadImageDescargaF extends AsyncTask<String,Void, Bitmap> {

        LinearLayout linearL,layoutC;
        ImageView bmImage;
        String nombre;
        int cont;

        public DownloadImageDescargaF(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            // Only the first argument is used. It is kept in nombre so that onPostExecute can
            // compare it with the view's tag, and AsyncTask makes this background write visible on
            // the main thread.
            String urldisplay = urls[0];
            nombre = urldisplay;
            Bitmap mIcon11 = null;
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream in = new URL(urldisplay).openStream()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 2 halves both width and height; for example, a 1200x800 source
                // decodes as 600x400, a quarter of the pixels.
                options.inSampleSize = 2;
                // The Rect receives the image's padding, if it has any; decodeStream returns null
                // for data it cannot decode.
                mIcon11 = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), options);
            } catch (Exception e) {
                // Any failure, from a malformed address to a network error, is logged and leaves
                // the result null.
                e.printStackTrace();
            }
            return mIcon11;
        }

        /**
         * Runs on the UI thread, where view changes belong. A null result clears the image. A view
         * bound to another image since the download started is left alone.
         */
        protected void onPostExecute(Bitmap result) {
            if (!nombre.equals(bmImage.getTag())) {
                return;
            }
            bmImage.setAdjustViewBounds(true);
            // Padding is in pixels: 15 above the image and 10 below it.
            bmImage.setPadding(0,15,0,10);
            // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
            bmImage.setScaleType(ImageView.ScaleType.FIT_XY);
            bmImage.setImageBitmap(result);
        }
    }

    public interface MyClickListener{
        public  void onItemClick(int position, View v);
    }
}
