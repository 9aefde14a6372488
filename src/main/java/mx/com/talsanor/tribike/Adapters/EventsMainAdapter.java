/*
 * Lists calendar events, one card per event with its name, a reshaped date and an image that Glide
 * fetches from a fixed base address plus the event's image name. Cards alternate their shading by
 * position. Tapping a row calls the registered MyClickListener with the position, then hands the
 * row image's drawing cache to the Evento instance held by the adapter.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mx.com.talsanor.tribike.R;
import mx.com.talsanor.tribike.Retrofit.EventsCalendar.EventCalendar;
import mx.com.talsanor.tribike.Utilities.Evento;
import mx.com.talsanor.tribike.Utilities.TypeFaceApp;

public class EventsMainAdapter extends RecyclerView.Adapter<EventsMainAdapter.DataObjectHolder> {

    /**
     * Image names are appended with no separator, so this base ends in a slash.
     */
    private static final String URL_IMAGEN = "http://admin.bikebooking.example/Eventos/";
    Evento evento = Evento.getInstance();

    public class DataObjectHolder
                        extends    RecyclerView.ViewHolder
                        implements View.OnClickListener{

            TextView eventName,eventDate;
            ImageView eventImage;
            View cardView;
            TypeFaceApp tFA;

        public DataObjectHolder(View itemView) {
            super (itemView);
            eventName       = (TextView) itemView.findViewById(R.id.event_name_iec);
            eventDate       = (TextView) itemView.findViewById(R.id.event_date_iec);
            eventImage      = (ImageView)itemView.findViewById(R.id.imageView_iec);
            cardView        = itemView.findViewById(R.id.contLayout);
            // Enables the drawing cache so that onClick can read the image currently shown as a
            // Bitmap through getDrawingCache.
            eventImage.setDrawingCacheEnabled(true);

            tFA             = new TypeFaceApp(contexto);
            eventName.setTypeface(tFA.typeFaceRegular());
            eventDate.setTypeface(tFA.typeFaceLight());

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener runs first and the image reaches evento only after it returns, so a
            // listener that reads evento inside onItemClick sees the image stored by the previous
            // tap.
            myClickListener.onItemClick(getAdapterPosition(), view);
            evento.setImageEvent(eventImage.getDrawingCache());
        }
    }

    public EventsMainAdapter(ArrayList<EventCalendar> myDataset,Context contexto) {
        this.mEventsCalendar = myDataset;
        this.contexto = contexto;
    }

    public void setOnItemClickListener(MyClickListener myClickListener){
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_event_calendar,parent,false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.eventName.setText(mEventsCalendar.get(position).getName());
        // Toma solo la parte de la fecha e intercambia sus dos primeros campos
        String [] separadaC = String.valueOf(mEventsCalendar.get(position).getDate()).split(" ");
        // Keeps the text before the first space and splits it on slashes; for example, "AA/BB/CCCC
        // 10:00" becomes "BB/AA/CCCC".
        separadaC = separadaC[0].split("/");
        if(separadaC.length==3){
            holder.eventDate.setText(separadaC[1]+"/"+separadaC[0]+"/"+separadaC[2]);
        }else{
            // Any other count shows only the first part: a value with no slash appears unchanged,
            // and one with four or more parts is cut at its first slash.
            holder.eventDate.setText(separadaC[0]);
        }
        // Glide loads off the main thread and replaces any request the recycled ImageView still
        // had. A failed load shows the app icon, and fitCenter scales the bitmap to fit inside the
        // view.
        Glide.with(contexto)
                .load(URL_IMAGEN+mEventsCalendar.get(position).getImage())
                .asBitmap()
                .error(R.drawable.ic_icon_app_tribike_1024)
                .fitCenter()
                .into(holder.eventImage);
        // Odd positions are shaded and even ones cleared, on the bound row's own card.
        View cardView = holder.cardView;
        if(position%2==1){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cardView.setBackgroundColor(cardView.getResources().getColor(R.color.bckgrnd_card_me, contexto.getTheme()));
            }else {
                cardView.setBackgroundColor(cardView.getResources().getColor(R.color.bckgrnd_card_me));
            }
        }else {
            // Even rows are cleared because holders are reused.
            cardView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return mEventsCalendar.size();
    }

    private ArrayList<EventCalendar> mEventsCalendar;
    /**
     * Static, so every EventsMainAdapter shares one listener, and setting it on one instance
     * replaces it for all.
     */
    private static MyClickListener myClickListener;
    private Context contexto;

    public interface MyClickListener{
        public  void onItemClick(int position, View v);
    }
}
