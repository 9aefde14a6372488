/*
 * Gson model for a code-check reply, mapping the JSON keys "GiftCard", "Coupon" and "Log" to three
 * fields. @Expose only matters when Gson is built to skip unannotated fields. Any key missing from
 * the JSON leaves its field null.
 */
package mx.com.talsanor.tribike.Retrofit.ValidateCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mx.com.talsanor.tribike.Retrofit.Log;

public class ValidateCode {

    @SerializedName("GiftCard")
    @Expose
    private GiftCard giftCard;
    @SerializedName("Coupon")
    @Expose
    private Coupon coupon;
    @SerializedName("Log")
    @Expose
    private Log log;

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public GiftCard getGiftCard() {
        return giftCard;
    }

    public void setGiftCard(GiftCard giftCard) {
        this.giftCard = giftCard;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }

}
