/*
 * One service answer: the Services list beside the shared Log status block, both read by Gson and
 * left null when their key is absent.
 */
package mx.com.talsanor.tribike.Retrofit.Services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import mx.com.talsanor.tribike.Retrofit.Log;

public class GetAvailableServices_WSAnswer {

    @SerializedName("Services")
    @Expose
    private List<Service> services;

    @SerializedName("Log")
    @Expose
    private Log log;

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }
}
