/*
 * Gson fills the nested static classes along results, then geometry, then location, so one
 * coordinate is read as getResults().get(0).getGeometry().getLocation().getLat(). Only that path
 * is mapped and other keys are skipped. With no setters, the objects get their values only from
 * Gson.
 */
package mx.com.talsanor.tribike.Retrofit.Maps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The geocoder's answer, in Google's lowercase JSON: a status ("OK", "ZERO_RESULTS") and the
 * results, each with the location of its geometry.
 */
public class Results {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * If the results key is absent this stays null, so check it before indexing.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results = null;

    public String getStatus() {
        return status;
    }

    public List<Result> getResults() {
        return results;
    }

    public static class Result {
        @SerializedName("geometry")
        @Expose
        private Geometry geometry;

        public Geometry getGeometry() {
            return geometry;
        }
    }

    public static class Geometry {
        @SerializedName("location")
        @Expose
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    /**
     * lat and lng are boxed; unboxing a missing one into a double throws.
     */
    public static class Location {
        @SerializedName("lat")
        @Expose
        private Double lat;
        @SerializedName("lng")
        @Expose
        private Double lng;

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }
    }
}
