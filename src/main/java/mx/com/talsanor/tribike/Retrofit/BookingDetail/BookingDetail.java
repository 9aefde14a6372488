package mx.com.talsanor.tribike.Retrofit.BookingDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import mx.com.talsanor.tribike.Retrofit.Booking.Bicycle;
import mx.com.talsanor.tribike.Retrofit.Booking.Payment;
import mx.com.talsanor.tribike.Retrofit.Booking.User;
import mx.com.talsanor.tribike.Retrofit.Log;
import mx.com.talsanor.tribike.Retrofit.Services.Service;

public class BookingDetail {

    @SerializedName("User")
    @Expose
    private User user;

    @SerializedName("Bicycle")
    @Expose
    private Bicycle bicycle;

    @SerializedName("Payment")
    @Expose
    private Payment payment;

    @SerializedName("Services")
    @Expose
    private List<Service> services;

    @SerializedName("Log")
    @Expose
    private Log log;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Bicycle getBicycle() {
        return bicycle;
    }

    public void setBicycle(Bicycle bicycle) {
        this.bicycle = bicycle;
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

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }
}
