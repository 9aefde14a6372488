/*
 * Receives the GetAvailableStores reply for one event: its cities, each as a CityAvailableStores,
 * plus the Log the service returns.
 */
package mx.com.talsanor.tribike.Retrofit.AvailableStores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import mx.com.talsanor.tribike.Retrofit.Log;

public class GetAvailableStores_WSAnswer {

    /**
     * Left null when the JSON has no Cities key, so callers must check for null before iterating.
     */
    @SerializedName("Cities")
    @Expose
    private List<CityAvailableStores> cities = null;
    @SerializedName("Log")
    @Expose
    private Log log;

    public List<CityAvailableStores> getCities() {
        return cities;
    }

    public void setCities(List<CityAvailableStores> cities) {
        this.cities = cities;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }
}
