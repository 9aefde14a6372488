/*
 * Wraps one JSON reply that Gson fills from the keys Bookings, Log and Resume; the class only
 * stores the three parts and hands them back.
 */
package mx.com.talsanor.tribike.Retrofit.DetailEventNStore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import mx.com.talsanor.tribike.Retrofit.Log;

public class DetailEventNStore {

    /**
     * The explicit null is also what Gson leaves when the Bookings key is absent, so callers must
     * check before iterating.
     */
    @SerializedName("Bookings")
    @Expose
    private List<Booking> bookings = null;
    @SerializedName("Log")
    @Expose
    private Log log;
    @SerializedName("Resume")
    @Expose
    private Resume resume;

    public List<Booking> getBookings() {
        return bookings;
    }

    public void setBookings(List<Booking> bookings) {
        this.bookings = bookings;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }

    public Resume getResume() {
        return resume;
    }

    public void setResume(Resume resume) {
        this.resume = resume;
    }
}
