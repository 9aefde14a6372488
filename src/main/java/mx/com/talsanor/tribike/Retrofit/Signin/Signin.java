/*
 * Holds a sign-in reply that Gson fills from the keys CanEdit, CanEditPayment, Log and UserID; the
 * class adds no logic to the values.
 */
package mx.com.talsanor.tribike.Retrofit.Signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mx.com.talsanor.tribike.Retrofit.Log;

public class Signin {

    /**
     * The flags are Boolean objects, so a missing key gives null, which is neither true nor false;
     * testing it directly in an if statement would throw on unboxing.
     */
    @SerializedName("CanEdit")
    @Expose
    private Boolean canEdit;
    @SerializedName("CanEditPayment")
    @Expose
    private Boolean canEditPayment;
    @SerializedName("Log")
    @Expose
    private Log log;
    @SerializedName("UserID")
    @Expose
    private Integer userID;

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public Boolean getCanEditPayment() {
        return canEditPayment;
    }

    public void setCanEditPayment(Boolean canEditPayment) {
        this.canEditPayment = canEditPayment;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }
}
