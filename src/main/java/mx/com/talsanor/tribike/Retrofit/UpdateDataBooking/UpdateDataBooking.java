/*
 * Bundles the parts of a booking update into one JSON object: the athlete, the bike, the booking's
 * integer ID and the payment, under the keys Athlete, Bike, BookingID and Payment.
 */
package mx.com.talsanor.tribike.Retrofit.UpdateDataBooking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateDataBooking {

    @SerializedName("Athlete")
    @Expose
    private Athlete athlete;
    @SerializedName("Bike")
    @Expose
    private Bike bike;
    /**
     * BookingID is a boxed Integer, so an unset value is null, and by default Gson leaves it out
     * of the output rather than sending zero.
     */
    @SerializedName("BookingID")
    @Expose
    private Integer bookingID;
    @SerializedName("Payment")
    @Expose
    private Payment payment;

    public Athlete getAthlete() {
        return athlete;
    }

    public void setAthlete(Athlete athlete) {
        this.athlete = athlete;
    }

    public Bike getBike() {
        return bike;
    }

    public void setBike(Bike bike) {
        this.bike = bike;
    }

    public Integer getBookingID() {
        return bookingID;
    }

    public void setBookingID(Integer bookingID) {
        this.bookingID = bookingID;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

}
