/*
 * Describes one bicycle inside a Booking, mapped field by field to the JSON keys in each
 * @SerializedName so Gson can write it in a reservation and read it back. Every field is a wrapper
 * type or String, so any value never set or absent from the JSON is null, and a default Gson omits
 * null fields when writing.
 */
package mx.com.talsanor.tribike.Retrofit.Booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bicycle {

    @SerializedName("Brand")
    @Expose
    private String brand;
    @SerializedName("Color")
    @Expose
    private String color;
    /**
     * Boolean, not boolean: assigning getBackPack() to a primitive unboxes it and throws a
     * NullPointerException when it was never set.
     */
    @SerializedName("BackPack")
    @Expose
    private Boolean backPack;
    @SerializedName("Group")
    @Expose
    private String group;
    /**
     * Insurance is split into an Integer id and a String value, while the bicycle's own Value
     * below is a Double, so the two amounts travel as different JSON types.
     */
    @SerializedName("InsuranceId")
    @Expose
    private Integer insuranceId;
    @SerializedName("InsuranceValue")
    @Expose
    private String insuranceValue;
    @SerializedName("Model")
    @Expose
    private String model;
    @SerializedName("SerialNumber")
    @Expose
    private String serialNumber;
    /**
     * A bare Integer code; this class keeps no list of its allowed values and checks none.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("TiresBrand")
    @Expose
    private String tiresBrand;
    @SerializedName("Value")
    @Expose
    private Double value;
    @SerializedName("WheelsBrand")
    @Expose
    private String wheelsBrand;
    /**
     * Like BackPack, a Boolean that can be null as well as true or false.
     */
    @SerializedName("WheelsSet")
    @Expose
    private Boolean wheelsSet;
    /**
     * Free text sent as is; nothing here limits its length or content.
     */
    @SerializedName("Detail")
    @Expose
    private String detail;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Boolean getBackPack() {
        return backPack;
    }

    public void setBackPack(Boolean backPack) {
        this.backPack = backPack;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public Integer getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(Integer insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getInsuranceValue() {
        return insuranceValue;
    }

    public void setInsuranceValue(String insuranceValue) {
        this.insuranceValue = insuranceValue;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTiresBrand() {
        return tiresBrand;
    }

    public void setTiresBrand(String tiresBrand) {
        this.tiresBrand = tiresBrand;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public String getWheelsBrand() {
        return wheelsBrand;
    }

    public void setWheelsBrand(String wheelsBrand) {
        this.wheelsBrand = wheelsBrand;
    }

    public Boolean getWheelsSet() {
        return wheelsSet;
    }

    public void setWheelsSet(Boolean wheelsSet) {
        this.wheelsSet = wheelsSet;
    }
}
