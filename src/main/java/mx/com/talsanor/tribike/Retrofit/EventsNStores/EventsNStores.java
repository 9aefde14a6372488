/*
 * One service answer carrying the events list and the stores list together, read by Gson from the
 * Events and Stores keys. A key absent from the JSON leaves its list null rather than empty.
 */
package mx.com.talsanor.tribike.Retrofit.EventsNStores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import mx.com.talsanor.tribike.Retrofit.AvailableStores.StoresAvailableStores;
import mx.com.talsanor.tribike.Retrofit.Booking.Event;
import mx.com.talsanor.tribike.Retrofit.Log;

public class EventsNStores {

    @SerializedName("Events")
    @Expose
    private List<Event> events;

    @SerializedName("Stores")
    @Expose
    private List<StoresAvailableStores> stores;

    /**
     * The shared Log status block travels beside the lists, with its IsError, Message and Code.
     */
    @SerializedName("Log")
    @Expose
    private Log log;

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public List<StoresAvailableStores> getStores() {
        return stores;
    }

    public void setStores(List<StoresAvailableStores> stores) {
        this.stores = stores;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }
}
