package mx.com.talsanor.tribike.Utilities;

import android.graphics.Bitmap;

/**
 * Process-wide holder for the event chosen in the events list, with its image as shown in the row.
 */
public class Evento {
    private static Evento ourInstance = new Evento();
    private Integer eventID;
    private String name;
    private String date;
    private String detail;
    private String image;
    private String location;
    private Bitmap imageEvent;

    public static Evento getInstance() {
        return ourInstance;
    }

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

    public Bitmap getImageEvent() {
        return imageEvent;
    }

    public void setImageEvent(Bitmap imageEvent) {
        this.imageEvent = imageEvent;
    }
}
