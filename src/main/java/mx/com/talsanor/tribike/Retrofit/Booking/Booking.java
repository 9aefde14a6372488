/*
 * Groups everything for one reservation, the user, bicycle, coupon, payment, chosen services and a
 * Log, as one element of the Bookings list sent to SendReservationForm. Each nested object is its
 * own Gson-mapped class, so the JSON nests the same way under the keys given here.
 */
package mx.com.talsanor.tribike.Retrofit.Booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import mx.com.talsanor.tribike.Retrofit.Log;
import mx.com.talsanor.tribike.Retrofit.Services.Service;
import mx.com.talsanor.tribike.Retrofit.ValidateCode.Coupon;

public class Booking {

    @SerializedName("Log")
    @Expose
    private Log log;
    @SerializedName("User")
    @Expose
    private User user;
    @SerializedName("Bicycle")
    @Expose
    private Bicycle bicycle;
    /**
     * Coupon is a type from the ValidateCode package and, like every field here, stays null unless
     * set.
     */
    @SerializedName("Coupon")
    @Expose
    private Coupon coupon;

    @SerializedName("Payment")
    @Expose
    private Payment payment;
    /**
     * Initialized to null, not to an empty list: an absent Services key or an unset list makes
     * getServices() return null, so callers must check before iterating.
     */
    @SerializedName("Services")
    @Expose
    private List<Service> services = null;

    public Bicycle getBicycle() {
        return bicycle;
    }

    public void setBicycle(Bicycle bicycle) {
        this.bicycle = bicycle;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
