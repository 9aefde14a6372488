/*
 * Gson model of a UserName and Password pair read from those keys; both are plain strings, kept
 * and returned exactly as set, with no checks.
 */
package mx.com.talsanor.tribike.Retrofit.Signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("UserName")
    @Expose
    private String userName;

    @SerializedName("Password")
    @Expose
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
