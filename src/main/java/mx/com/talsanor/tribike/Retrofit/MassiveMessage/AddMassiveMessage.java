/*
 * Carries a message text with three integer identifiers, written to or read from JSON under
 * EventID, Message, Responsible and StoreID.
 */
package mx.com.talsanor.tribike.Retrofit.MassiveMessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddMassiveMessage {

    /**
     * Each ID is boxed, so an absent key leaves null.
     */
    @SerializedName("EventID")
    @Expose
    private Integer eventID;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Responsible is an Integer here, whereas the booking log entry keeps a key of the same name
     * as a String; each class maps only its own JSON.
     */
    @SerializedName("Responsible")
    @Expose
    private Integer responsible;
    @SerializedName("StoreID")
    @Expose
    private Integer storeID;

    public Integer getEventID() {
        return eventID;
    }

    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getResponsible() {
        return responsible;
    }

    public void setResponsible(Integer responsible) {
        this.responsible = responsible;
    }

    public Integer getStoreID() {
        return storeID;
    }

    public void setStoreID(Integer storeID) {
        this.storeID = storeID;
    }

}
