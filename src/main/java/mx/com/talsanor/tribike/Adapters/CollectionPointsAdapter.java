/*
 * Shows collection points from a Cursor in a RecyclerView, one row with the name and address per
 * cursor row. The adapter starts with no cursor and a count of zero until swapCursor gives it one.
 * Binding and clicks both move that same cursor, so its position is shared state that every read
 * sets just before reading. A tap reports the holder and the row's id column to the listener given
 * to the constructor.
 */
package mx.com.talsanor.tribike.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mx.com.talsanor.tribike.R;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

public class CollectionPointsAdapter extends RecyclerView.Adapter<CollectionPointsAdapter.ViewHolder> {
    private Cursor elementos;
    private final Context contexto;
    private OnItemClickListener escucha;

    public interface OnItemClickListener {
        public void onClick(ViewHolder holder, int idPosition);
    }

    public CollectionPointsAdapter(Context contexto, OnItemClickListener escucha) {
        this.contexto = contexto;
        this.escucha = escucha;
    }

    /**
     * Returns the id column of the row at position, or -1 when there is no cursor or the move
     * fails; a click arriving with NO_POSITION (-1) fails the move and yields -1.
     */
    private int obtenerIdCollectionPoint(int position) {
        return (elementos!= null && elementos.moveToPosition(position))
                ? elementos.getInt(elementos.getColumnIndex("id")) : -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_collection_point, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The cursor may have been moved by a click or by another bind, so it is repositioned
        // before each read.
        elementos.moveToPosition(i);
        Log.d("Cursor", "Fijando elementos");
        holder.nombreTienda.setText(elementos.getString(elementos.
                getColumnIndex("name")));
        holder.direccionTienda.setText(elementos.getString(elementos.
                getColumnIndex("address")));
    }

    @Override
    public int getItemCount() {
        // Zero until a cursor is set, so no bind runs against a null cursor.
        return (elementos != null) ? elementos.getCount() : 0;
    }

    /**
     * A null cursor is ignored and the current one stays; a new one triggers a full rebind of
     * every row.
     */
    public void swapCursor(Cursor nuevoCursor) {
        if (nuevoCursor != null) {
            elementos = nuevoCursor;
            notifyDataSetChanged();
        }
    }

    public Cursor getElementos(){
        // The cursor is returned at whatever position the last bind or click left it.
        return elementos;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nombreTienda;
        public TextView direccionTienda;

        public ViewHolder(View itemView) {
            super(itemView);
            TypeFaceApp tFA = new TypeFaceApp(contexto);
            nombreTienda = (TextView) itemView.findViewById(R.id.nombre_tienda);
            direccionTienda = (TextView) itemView.findViewById(R.id.direccion_tienda);
            nombreTienda.setTypeface(tFA.typeFaceRegular());
            direccionTienda.setTypeface(tFA.typeFaceLight());
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time and turned into the row's id, so the listener
            // gets a database id, or -1, rather than a list index.
            escucha.onClick(this, obtenerIdCollectionPoint(getAdapterPosition()));
        }
    }
}
