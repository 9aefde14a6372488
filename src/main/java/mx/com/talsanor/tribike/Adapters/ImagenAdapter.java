/*
 * Holds a list of bitmaps and gives one item_imagen row per entry, with each holder keeping that
 * row's ImageView.
 */
package mx.com.talsanor.tribike.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import mx.com.talsanor.tribike.R;

public class ImagenAdapter extends RecyclerView.Adapter<ImagenAdapter.DataObjectHolder> {

    /**
     * The list passed to the constructor is kept by reference; its size is the row count, so
     * changes to it show after a notify call.
     */
    List<Bitmap> eventLists;
    View cardView;
    Context contexto;

    public class DataObjectHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public DataObjectHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused across binds.
            imageView       = (ImageView)itemView.findViewById(R.id.imageViewAdjuntar);
        }
    }

    public ImagenAdapter(Context contexto, List<Bitmap> eventList) {
        this.contexto = contexto;
        this.eventLists = eventList;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewL = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_imagen, viewGroup, false);
        DataObjectHolder dataObjectHolder   = new DataObjectHolder(viewL);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder dataObjectHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return eventLists.size();
    }
}
