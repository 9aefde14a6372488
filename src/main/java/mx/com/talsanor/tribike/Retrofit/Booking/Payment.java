package mx.com.talsanor.tribike.Retrofit.Booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment {

    @SerializedName("Payment")
    @Expose
    private Double payment;

    @SerializedName("PaymentType")
    @Expose
    private String paymentType;

    @SerializedName("PaymentStatus")
    @Expose
    private String paymentStatus;

    public Double getPayment() {
        return payment;
    }

    public void setPayment(Double payment) {
        this.payment = payment;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }
}
