/*
 * Pairs a list of booking IDs with one device's details as a JSON body, under the keys BookingsIDs
 * and device.
 */
package mx.com.talsanor.tribike.Retrofit.Device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttachDevice {

    @SerializedName("BookingsIDs")
    @Expose
    private List<Integer> BookingsIDs;
    /**
     * Unlike BookingsIDs, this key is lowercase, and Gson matches it case-sensitively.
     */
    @SerializedName("device")
    @Expose
    private Device device;

    public List<Integer> getBookingsIDs() {
        return BookingsIDs;
    }

    public void setBookingsIDs(List<Integer> bookingsIDs) {
        this.BookingsIDs = bookingsIDs;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

}
