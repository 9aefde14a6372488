/*
 * Shows a list of booking log events in a RecyclerView, one card per EventList with its date, the
 * previous and new status behind resource prefixes, the person responsible, the comment and an
 * image marker. The adapter keeps the very list given to its constructor, so changes to that list
 * show only after the adapter is notified. Each holder turns its whole row into a click target and
 * forwards taps, with the position and the event at that position, to the listener set through
 * setOnItemClickListener.
 */
package mx.com.talsanor.tribike.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mx.com.talsanor.tribike.R;
import mx.com.talsanor.tribike.Retrofit.BookingLog.EventList;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

public class BookingLogAdapter extends RecyclerView.Adapter<BookingLogAdapter.DataObjectHolder> {
    /**
     * Used for the status prefix strings, the theme passed to getColor and each holder's
     * TypeFaceApp.
     */
    Context contexto;
    ArrayList<EventList> eventLists;
    private MyClickListener myClickListener;

    /**
     * Holders read this field only when clicked, so a listener set after rows already exist still
     * receives their clicks.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public BookingLogAdapter(Context contexto, ArrayList<EventList> eventList) {
        this.contexto = contexto;
        this.eventLists = eventList;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the returned row itself.
        View viewL = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_booking_log, viewGroup, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(viewL);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder dataObjectHolder, int i) {
        dataObjectHolder.fecha.setText(eventLists.get(i).getDate());
        // The prefix and the status are joined with no separator, so a prefix P and a status of 3
        // give "P3".
        dataObjectHolder.lastStatus
                .setText(contexto.getString(R.string.last_status_ibl)
                        .concat(String.valueOf(eventLists.get(i).getLastStatus())));
        dataObjectHolder.newStatus
                .setText(contexto.getString(R.string.new_status_ibl)
                        .concat(String.valueOf(eventLists.get(i).getNewStatus())));
        dataObjectHolder.responsable.setText(eventLists.get(i).getResponsible());
        dataObjectHolder.comments.setText(eventLists.get(i).getComment());
        // Both branches set the visibility so a recycled row never keeps the marker of an earlier
        // event; GONE also frees its space.
        if (eventLists.get(i).getHasImages()){
            dataObjectHolder.hasImagen.setVisibility(View.VISIBLE);
        }else {
            dataObjectHolder.hasImagen.setVisibility(View.GONE);
        }

        // Odd positions (1, 3, 5, ...) get the alternate colour and even ones none, so a recycled
        // row never keeps the colour of the position it showed before.
        View cardView = dataObjectHolder.cardView;
        if (i % 2 == 1){
            // From API 23 getColor takes the theme; older versions only have the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cardView.setBackgroundColor(cardView.getResources().
                        getColor(R.color.bckgrnd_card_me, contexto.getTheme()));
            } else {
                cardView.setBackgroundColor(cardView.getResources().getColor(R.color.bckgrnd_card_me));
            }

        } else {
            cardView.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    @Override
    public int getItemCount() {
        return eventLists.size();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        /**
         * Field initializers run before the constructor body, so tFA is ready when setTypeface is
         * called there.
         */
        TypeFaceApp tFA = new TypeFaceApp(contexto);

        TextView fecha;
        TextView lastStatus;
        TextView newStatus;
        TextView responsable;
        TextView comments;
        ImageView hasImagen;
        View cardView;


        public DataObjectHolder(View itemView) {
            super(itemView);
            fecha = (TextView) itemView.findViewById(R.id.date_ibl);
            lastStatus = (TextView)itemView.findViewById(R.id.last_status_ibl);
            newStatus = (TextView)itemView.findViewById(R.id.new_status_ibl);
            responsable = (TextView)itemView.findViewById(R.id.responsable_ibl);
            comments = (TextView)itemView.findViewById(R.id.comments_ibl);
            cardView = itemView.findViewById(R.id.item_ibl_cv);
            hasImagen = (ImageView)itemView.findViewById(R.id.hasImagen);

            setTypeface(fecha);
            setTypeface(lastStatus);
            setTypeface(newStatus);
            setTypeface(responsable);
            setTypeface(comments);
            itemView.setOnClickListener(this);
        }

        private void setTypeface(TextView tv){
            tv.setTypeface(tFA.typeFaceRegular());
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, and the same index picks the event, so the
            // listener gets the row as it currently stands.
            myClickListener.onItemClick(getAdapterPosition(), v, eventLists.get(getAdapterPosition()));
        }
    }

    public interface MyClickListener {
        void onItemClick(int position, View v, EventList eventList);
    }
}
