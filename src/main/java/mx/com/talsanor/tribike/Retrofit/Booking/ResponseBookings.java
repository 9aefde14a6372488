package mx.com.talsanor.tribike.Retrofit.Booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import mx.com.talsanor.tribike.Retrofit.Log;

public class ResponseBookings {

    @SerializedName("Bookings")
    @Expose
    private List<Integer> bookings;

    @SerializedName("Log")
    @Expose
    private Log log;

    public List<Integer> getBookings() {
        return bookings;
    }

    public void setBookings(List<Integer> bookings) {
        this.bookings = bookings;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }
}
