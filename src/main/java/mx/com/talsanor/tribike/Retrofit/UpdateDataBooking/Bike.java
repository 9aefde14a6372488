/*
 * Describes one bike for a booking update as fourteen JSON keys, from Brand to WheelsSet, that
 * Gson maps onto matching fields. The class only stores values: each getter returns a field and
 * each setter replaces it, with no checks on range, format or consistency between fields.
 */
package mx.com.talsanor.tribike.Retrofit.UpdateDataBooking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bike {

    /**
     * Brand, TiresBrand and WheelsBrand are free text, independent of each other, and none is
     * checked against another.
     */
    @SerializedName("Brand")
    @Expose
    private String brand;
    @SerializedName("Color")
    @Expose
    private String color;
    /**
     * BackPack and WheelsSet are Boolean objects, so an absent key leaves null, and unboxing that
     * throws a NullPointerException.
     */
    @SerializedName("BackPack")
    @Expose
    private Boolean backPack;
    @SerializedName("Detail")
    @Expose
    private String detail;
    @SerializedName("Group")
    @Expose
    private String group;
    /**
     * InsuranceId is an integer while InsuranceValue below is stored as a string; each field must
     * keep its type to match the JSON it reads and writes.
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
     * The status code is kept as the integer received; this class gives it no meaning.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("TiresBrand")
    @Expose
    private String tiresBrand;
    /**
     * Value is a Double, so it may be null and, like any double, holds amounts only approximately;
     * for example 0.1 plus 0.2 is not exactly 0.3.
     */
    @SerializedName("Value")
    @Expose
    private Double value;
    @SerializedName("WheelsBrand")
    @Expose
    private String wheelsBrand;
    @SerializedName("WheelsSet")
    @Expose
    private Boolean wheelsSet;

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
