/*
 * Gson model of one offered service, read from the ServID, Name, Type, Price, Value and EventID
 * keys, with plain getters and setters.
 */
package mx.com.talsanor.tribike.Retrofit.Services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Service {

    @SerializedName("ServID")
    @Expose
    private Integer servID;

    @SerializedName("Name")
    @Expose
    private String name;

    /**
     * Type is a free string, not an enum, so any value sent is accepted.
     */
    @SerializedName("Type")
    @Expose
    private String type;

    /**
     * Price and Value are separate Doubles; this class does no arithmetic on them and ties neither
     * to the other.
     */
    @SerializedName("Price")
    @Expose
    private Double price;

    @SerializedName("Value")
    @Expose
    private Double value;

    /**
     * EventID is a bare number; the event itself is not embedded.
     */
    @SerializedName("EventID")
    @Expose
    private Integer eventID;

    public Integer getServID() {
        return servID;
    }

    public void setServID(Integer servID) {
        this.servID = servID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public Integer getEventID() {
        return eventID;
    }

    public void setEventID(Integer eventID) {
        this.eventID = eventID;
    }
}
