/*
 * Gson model of one calendar event, read from the EventID, Name, Date, Detail, Image and Location
 * keys, with plain getters and setters. Evento extends it, so the process-wide chosen-event holder
 * carries these same fields.
 */
package mx.com.talsanor.tribike.Retrofit.EventsCalendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventCalendar {

    @SerializedName("EventID")
    @Expose
    private Integer eventID;

    @SerializedName("Name")
    @Expose
    private String name;

    /**
     * Date is kept as the string sent, unparsed, so any ordering or formatting is left to the
     * callers.
     */
    @SerializedName("Date")
    @Expose
    private String date;

    @SerializedName("Detail")
    @Expose
    private String detail;

    /**
     * Image is only a string here; nothing in this class loads or checks it.
     */
    @SerializedName("Image")
    @Expose
    private String image;

    @SerializedName("Location")
    @Expose
    private String location;

    public Integer getEventID() {
        return eventID;
    }

    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
