/*
 * Gson model of a code and its Double balance. BookingsList keeps one of these as the card applied
 * to the booking being made.
 */
package mx.com.talsanor.tribike.Retrofit.ValidateCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftCard {

    @SerializedName("Code")
    @Expose
    private String code;

    @SerializedName("Balance")
    @Expose
    private Double balance;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }
}
