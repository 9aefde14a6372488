/*
 * Describes a device through four text fields bound to the JSON keys Model, SO_Name, Token and
 * Version, with plain getters and setters and no checks.
 */
package mx.com.talsanor.tribike.Retrofit.Device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Device {

    /**
     * Fields are named like their keys, but Gson uses the annotation strings, so renaming a field
     * leaves the JSON unchanged while editing a string changes it.
     */
    @SerializedName("Model")
    @Expose
    private String Model;
    @SerializedName("SO_Name")
    @Expose
    private String SO_Name;
    @SerializedName("Token")
    @Expose
    private String Token;
    @SerializedName("Version")
    @Expose
    private String Version;

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        this.Model = model;
    }

    public String getSO_Name() {
        return SO_Name;
    }

    public void setSO_Name(String SO_Name) {
        this.SO_Name = SO_Name;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        this.Version = version;
    }

}
