/*
 * Shows booking details in a RecyclerView. Each bound row schedules a mostar task, whose
 * onPostExecute fills the holder's text views from the booking at the captured position, colors
 * the athlete name by payment status and shades the card by row parity. Holders apply the regular
 * app typeface when they are created, using the context given to the adapter. Taps go through the
 * holder to the MyClickListener registered with setOnItemClickListener, which must be set before a
 * row is tapped.
 */
package mx.com.talsanor.tribike.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mx.com.talsanor.tribike.R;
import mx.com.talsanor.tribike.Retrofit.DetailEventNStore.Booking;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

/**
 * Lists one booking per row, from item_event_nstore_detail. The context-only constructor starts
 * with no bookings.
 */
public class EventNStoreDetailAdapter extends RecyclerView.Adapter<EventNStoreDetailAdapter.DataObjectHolder> {

    /**
     * Held by reference, not copied, so the caller's list is what getItemCount and every task
     * read; changes to it show once the adapter is notified.
     */
    private ArrayList<Booking> bookings;
    private MyClickListener myClickListener;
    private Context contexto;

    /**
     * Replaces any earlier listener; holders read the field at tap time, so setting it after rows
     * exist still takes effect.
     */
    public void setOnItemClickListener(MyClickListener myClickListener){
        this.myClickListener = myClickListener;
    }

    public class DataObjectHolder
                        extends    RecyclerView.ViewHolder
                        implements View.OnClickListener{

        TextView nombreAtleta,correoAtleta,marcaBicicleta,colorBicicleta,tienda,fechaEvento,statusEntrega,statusId;
        View itemCv;
        /**
         * The field initializer reads the enclosing adapter's contexto when each holder is
         * created, so the context must already be assigned, as both constructors do.
         */
        TypeFaceApp tFA = new TypeFaceApp(contexto);

        public DataObjectHolder(View itemView) {
            super(itemView);
            nombreAtleta            = (TextView) itemView.findViewById(R.id.nombreAtleta);
            correoAtleta            = (TextView) itemView.findViewById(R.id.correoAtleta);
            marcaBicicleta          = (TextView) itemView.findViewById(R.id.marcaBicicleta);
            colorBicicleta          = (TextView) itemView.findViewById(R.id.colorBicicleta);
            tienda                  = (TextView) itemView.findViewById(R.id.tiendaReserva);
            fechaEvento             = (TextView) itemView.findViewById(R.id.fechaEvento);
            statusEntrega           = (TextView) itemView.findViewById(R.id.statusEntrega);
            statusId                = (TextView) itemView.findViewById(R.id.stausId);

            itemCv                  = itemView.findViewById(R.id.item_cv);

            nombreAtleta.setTypeface(tFA.typeFaceRegular());
            correoAtleta.setTypeface(tFA.typeFaceRegular());
            marcaBicicleta.setTypeface(tFA.typeFaceRegular());
            colorBicicleta.setTypeface(tFA.typeFaceRegular());
            tienda.setTypeface(tFA.typeFaceRegular());
            fechaEvento.setTypeface(tFA.typeFaceRegular());
            statusEntrega.setTypeface(tFA.typeFaceRegular());
            // Only the status number is bold; the second argument adds bold on top of the regular
            // face.
            statusId.setTypeface(tFA.typeFaceRegular(),Typeface.BOLD);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, which can differ from the one
            // captured at bind if the list moved, and is -1 (NO_POSITION) while the row is not
            // laid out.
            myClickListener.onItemClick(getAdapterPosition(),v);
        }
    }

    public EventNStoreDetailAdapter(Context contexto, ArrayList<Booking> bookings) {
        this.contexto = contexto;
        this.bookings = bookings;
    }

    public EventNStoreDetailAdapter(Context contexto) {
        this.contexto = contexto;
        this.bookings = new ArrayList<>();
    }

    @Override
    public EventNStoreDetailAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_event_nstore_detail,parent,false);
        EventNStoreDetailAdapter.DataObjectHolder dataObjectHolder = new EventNStoreDetailAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(EventNStoreDetailAdapter.DataObjectHolder holder, int position) {
        // Each bind starts a new task with the position captured at bind time. The views are set
        // in onPostExecute, on the main thread.
        new mostar(holder, position).execute();
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size whenever RecyclerView asks.
        return this.bookings.size();
    }

    /**
     * Carries a holder and a position from bind to the main thread; doInBackground returns null at
     * once, so all the work is in onPostExecute.
     */
    private class mostar extends AsyncTask<Void,Void,Void> {

        private DataObjectHolder holder;
        int position;

        public mostar(DataObjectHolder holder, int position){
            this.holder = holder;
            this.position = position;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Payment status 0 paints the name in the accent color and 1 in the paid color; any
            // other value sets no color, so a recycled holder keeps the color of the row it showed
            // before.
            if(bookings.get(position).getPaymentStatus() == 0){

                // Resources.getColor with a Theme argument exists from API 23 (M), and older
                // versions use the one-argument form; a null theme resolves the color without
                // theme attributes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.nombreAtleta.setTextColor(
                        contexto.getResources().getColor(
                                R.color.colorAccent,null));
                } else {
                    holder.nombreAtleta.setTextColor(
                        contexto.getResources().getColor(
                                R.color.colorAccent));
                }
            }
            else if(bookings.get(position).getPaymentStatus() == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.nombreAtleta.setTextColor(
                            contexto.getResources().getColor(
                                    R.color.status_pagado,null));
                } else {
                    holder.nombreAtleta.setTextColor(
                            contexto.getResources().getColor(
                                    R.color.status_pagado));
                }
            }

            // Each line reads the list again at the captured position, so if the list shrank after
            // the bind, get throws IndexOutOfBoundsException.
            holder.nombreAtleta.setText(bookings.get(position).getUser().getName());
            holder.correoAtleta.setText(bookings.get(position).getUser().getEmail());
            holder.tienda.setText(bookings.get(position).getStore());
            holder.fechaEvento.setText(bookings.get(position).getDate());
            holder.marcaBicicleta.setText(bookings.get(position).getBicycle().getBrand());
            holder.colorBicicleta.setText(bookings.get(position).getBicycle().getColor());
            holder.statusId.setText(String.valueOf(bookings.get(position).getStatus()));
            // The radio_bck background is set again on every bind.
            holder.statusId.setBackgroundResource(R.drawable.radio_bck);

            // Odd positions (1, 3, 5…) get the shaded card color on this holder's own card, and
            // even positions are cleared.
            View itemCv = holder.itemCv;
            if(position%2==1){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemCv.setBackgroundColor(itemCv.getResources().getColor(R.color.bckgrnd_card_me, contexto.getTheme()));
                }else {
                    itemCv.setBackgroundColor(itemCv.getResources().getColor(R.color.bckgrnd_card_me));
                }
            }else {
                // Even rows must be reset here, because a holder last bound to an odd row would
                // otherwise keep its shading.
                itemCv.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Receives the adapter position and the tapped row view.
     */
    public interface MyClickListener{
        public  void onItemClick(int position, View v);
    }
}
