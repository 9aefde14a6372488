/*
 * Holds a calendar reply that Gson reads from the keys Events and Log.
 */
package mx.com.talsanor.tribike.Retrofit.EventsCalendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import mx.com.talsanor.tribike.Retrofit.Log;

public class GetEventsCalendar_WSAnswer {

    @SerializedName("Events")
    @Expose
    private List<EventCalendar> events = null;
    @SerializedName("Log")
    @Expose
    private Log log;

    /**
     * The accessor names differ from the field names; Gson reads the fields directly, so only the
     * annotation keys affect the JSON.
     */
    public List<EventCalendar> getEventsCalendar() {
        return events;
    }

    public void setEventsCalendar(List<EventCalendar> events) {
        this.events = events;
    }

    public Log getLogCalendar() {
        return log;
    }

    public void setLogCalendar(Log log) {
        this.log = log;
    }

}
