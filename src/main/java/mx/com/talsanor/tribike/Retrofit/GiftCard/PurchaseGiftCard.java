/*
 * Gathers an amount, a purchaser, a recipient and a token string into one JSON object under the
 * keys Amount, Purchaser, Recipient and TokenID.
 */
package mx.com.talsanor.tribike.Retrofit.GiftCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchaseGiftCard {

    /**
     * Stored as a Double, so a missing Amount key yields null, and unboxing it to double without a
     * check would throw.
     */
    @SerializedName("Amount")
    @Expose
    private Double amount;
    @SerializedName("Purchaser")
    @Expose
    private Purchaser purchaser;
    @SerializedName("Recipient")
    @Expose
    private Recipient recipient;
    /**
     * Kept as text exactly as set; nothing here validates it.
     */
    @SerializedName("TokenID")
    @Expose
    private String tokenID;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Purchaser getPurchaser() {
        return purchaser;
    }

    public void setPurchaser(Purchaser purchaser) {
        this.purchaser = purchaser;
    }

    public Recipient getRecipient() {
        return recipient;
    }

    public void setRecipient(Recipient recipient) {
        this.recipient = recipient;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }
}
