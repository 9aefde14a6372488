/*
 * Gson model of one booking as the service sends it. Each field is filled from the capitalized
 * JSON key named in @SerializedName, and the nested User and Bicycle objects are parsed into the
 * Booking package's models. Every field is boxed, so a key missing from the JSON leaves null
 * rather than zero. The getters and setters only read and write the fields, with no checks.
 */
package mx.com.talsanor.tribike.Retrofit.DetailEventNStore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mx.com.talsanor.tribike.Retrofit.Booking.Bicycle;
import mx.com.talsanor.tribike.Retrofit.Booking.User;

public class Booking {

    @SerializedName("BookingID")
    @Expose
    private Integer bookingID;

    @SerializedName("User")
    @Expose
    private User user;

    @SerializedName("Bicycle")
    @Expose
    private Bicycle bicycle;

    /**
     * The event and the store each come twice, as a plain name string and as a numeric id; nothing
     * here checks that a name matches its id.
     */
    @SerializedName("Event")
    @Expose
    private String event;

    @SerializedName("EventID")
    @Expose
    private Integer eventID;

    @SerializedName("Store")
    @Expose
    private String store;

    @SerializedName("StoreID")
    @Expose
    private Integer storeID;

    /**
     * Date stays the raw JSON string; no parsing or format check happens here.
     */
    @SerializedName("Date")
    @Expose
    private String date;

    /**
     * Status and PaymentStatus are bare integer codes; this class gives them no meaning.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;

    @SerializedName("PaymentStatus")
    @Expose
    private Integer paymentStatus;

    public Integer getBookingID() {
        return bookingID;
    }

    public void setBookingID(Integer bookingID) {
        this.bookingID = bookingID;
    }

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

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Integer getEventID() {
        return eventID;
    }

    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public Integer getStoreID() {
        return storeID;
    }

    public void setStoreID(Integer storeID) {
        this.storeID = storeID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
