/*
 * Holds a bookings reply from Gson: a list of Booking objects, a separate list of integer IDs
 * under BookingsIDs, and the Log part.
 */
package mx.com.talsanor.tribike.Retrofit.MyBookings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import mx.com.talsanor.tribike.Retrofit.DetailEventNStore.Booking;
import mx.com.talsanor.tribike.Retrofit.Log;

public class MyBookings {

    /**
     * Both lists start as null and stay null when their key is absent; nothing keeps them the same
     * length or in step.
     */
    @SerializedName("Bookings")
    @Expose
    private List<Booking> bookings = null;
    @SerializedName("BookingsIDs")
    @Expose
    private List<Integer> bookingsIDs = null;
    @SerializedName("Log")
    @Expose
    private Log log;

    public List<Booking> getBookings() {
        return bookings;
    }

    public void setBookings(List<Booking> bookings) {
        this.bookings = bookings;
    }

    public List<Integer> getBookingsIDs() {
        return bookingsIDs;
    }

    public void setBookingsIDs(List<Integer> bookingsIDs) {
        this.bookingsIDs = bookingsIDs;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }
}
