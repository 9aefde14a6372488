/*
 * Is the request body of the SendReservationForm POST, whose reply is a ResponseBookings: one
 * payment and pricing header shared by the list of Booking entries under Bookings. The event,
 * store, paying user and optional gift card sit once at this level rather than in each Booking,
 * and Gson writes each field under the key named in its @SerializedName.
 */
package mx.com.talsanor.tribike.Retrofit.Booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import mx.com.talsanor.tribike.Retrofit.ValidateCode.GiftCard;

public class Bookings {

    @SerializedName("TokenID")
    @Expose
    private String tokenID;
    /**
     * An Integer code whose meaning this class does not define; it is null, and left out of the
     * JSON by a default Gson, until set.
     */
    @SerializedName("PaymentType")
    @Expose
    private Integer paymentType;
    @SerializedName("PaymentEmail")
    @Expose
    private String paymentEmail;
    @SerializedName("Event")
    @Expose
    private Event event;
    @SerializedName("Store")
    @Expose
    private Store store;
    @SerializedName("PaymentUser")
    @Expose
    private PaymentUser paymentUser;
    /**
     * UnitPrice and TotalPrice are stored independently; nothing here computes one from the other
     * or from the size of the bookings list, so the caller must keep them consistent.
     */
    @SerializedName("UnitPrice")
    @Expose
    private Double unitPrice;
    @SerializedName("TotalPrice")
    @Expose
    private Double totalPrice;
    @SerializedName("GiftCard")
    @Expose
    private GiftCard giftCard;
    /**
     * Null until set; under a default Gson an empty list is written as [] while a null list drops
     * the key entirely.
     */
    @SerializedName("Bookings")
    @Expose
    private List<Booking> bookings = null;

    public List<Booking> getBookings() {
        return bookings;
    }

    public void setBookings(List<Booking> bookings) {
        this.bookings = bookings;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public GiftCard getGiftCard() {
        return giftCard;
    }

    public void setGiftCard(GiftCard giftCard) {
        this.giftCard = giftCard;
    }

    public String getPaymentEmail() {
        return paymentEmail;
    }

    public void setPaymentEmail(String paymentEmail) {
        this.paymentEmail = paymentEmail;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public PaymentUser getPaymentUser() {
        return paymentUser;
    }

    public void setPaymentUser(PaymentUser paymentUser) {
        this.paymentUser = paymentUser;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

}
