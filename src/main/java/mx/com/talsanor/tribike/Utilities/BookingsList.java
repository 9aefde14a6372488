/*
 * One instance is built eagerly when the class loads, and getInstance always returns it, so every
 * screen shares these fields. Setters store what they are given, the list and the gift card
 * included. Nothing resets them, so values from an earlier booking stay until overwritten.
 * totalPrice is kept as set and never computed here from unitPrice and the list.
 */
package mx.com.talsanor.tribike.Utilities;

import java.util.List;

import mx.com.talsanor.tribike.Retrofit.Booking.Booking;
import mx.com.talsanor.tribike.Retrofit.ValidateCode.GiftCard;

/**
 * Process-wide holder for the booking being made: the chosen store and its unit price, the
 * bicycles added so far, their total and the gift card applied to it.
 */
public class BookingsList {
    private static BookingsList ourInstance = new BookingsList();
    private List<Booking> bookingsList;
    private String storeName;
    /**
     * storeId is a primitive and reads 0 before it is set, while the boxed prices read null.
     */
    private int storeId;
    private Double unitPrice;
    private Double totalPrice;
    private GiftCard giftCard;

    public static BookingsList getInstance() {
        return ourInstance;
    }

    public List<Booking> getBookingsList() {
        return bookingsList;
    }

    public void setBookingsList(List<Booking> bookingsList) {
        this.bookingsList = bookingsList;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public GiftCard getGiftCard() {
        return giftCard;
    }

    public void setGiftCard(GiftCard giftCard) {
        this.giftCard = giftCard;
    }
}
