package mx.com.talsanor.tribike.Utilities;

import android.graphics.Bitmap;

import mx.com.talsanor.tribike.Retrofit.EventsCalendar.EventCalendar;

/**
 * Process-wide holder for the event chosen in the events list: its calendar fields, and its image
 * as shown in the row.
 */
public class Evento extends EventCalendar {
    private static Evento ourInstance = new Evento();
    private Bitmap imageEvent;

    public static Evento getInstance() {
        return ourInstance;
    }

    public Bitmap getImageEvent() {
        return imageEvent;
    }

    public void setImageEvent(Bitmap imageEvent) {
        this.imageEvent = imageEvent;
    }
}
