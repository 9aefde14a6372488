package mx.com.talsanor.tribike.Retrofit.AvailableStores;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityAvailableStores {

    @SerializedName("CityID")
    @Expose
    private Integer cityID;

    @SerializedName("CityName")
    @Expose
    private String cityName;

    @SerializedName("Price")
    @Expose
    private Double price;

    @SerializedName("Stores")
    @Expose
    private List<StoresAvailableStores> stores;

    public Integer getCityID() {
        return cityID;
    }

    public void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public List<StoresAvailableStores> getStores() {
        return stores;
    }

    public void setStores(List<StoresAvailableStores> stores) {
        this.stores = stores;
    }
}
