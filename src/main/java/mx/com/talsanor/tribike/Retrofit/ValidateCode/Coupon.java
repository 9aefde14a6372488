/*
 * Gson model of a code with three integer values: Discount, Bikes and Uses. It only carries them;
 * no rule here applies the discount, limits bikes or counts uses down.
 */
package mx.com.talsanor.tribike.Retrofit.ValidateCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Coupon {

    @SerializedName("Code")
    @Expose
    private String code;

    /**
     * Discount is an Integer, so the JSON must give a whole number; whether it is a percent or an
     * amount isn't fixed here.
     */
    @SerializedName("Discount")
    @Expose
    private Integer discount;

    @SerializedName("Bikes")
    @Expose
    private Integer bikes;

    @SerializedName("Uses")
    @Expose
    private Integer uses;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Integer getBikes() {
        return bikes;
    }

    public void setBikes(Integer bikes) {
        this.bikes = bikes;
    }

    public Integer getUses() {
        return uses;
    }

    public void setUses(Integer uses) {
        this.uses = uses;
    }
}
