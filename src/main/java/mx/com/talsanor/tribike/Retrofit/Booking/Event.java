package mx.com.talsanor.tribike.Retrofit.Booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Event {

    @SerializedName("EventID")
    @Expose
    private Integer eventID;

    @SerializedName("EventName")
    @Expose
    private String eventName;

    public Integer getEventID() {
        return eventID;
    }

    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
