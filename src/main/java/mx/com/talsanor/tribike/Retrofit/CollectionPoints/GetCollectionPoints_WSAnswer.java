package mx.com.talsanor.tribike.Retrofit.CollectionPoints;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import mx.com.talsanor.tribike.Retrofit.Log;

public class GetCollectionPoints_WSAnswer {

    @SerializedName("Stores")
    @Expose
    private List<StoreDetails> stores;

    @SerializedName("Log")
    @Expose
    private Log log;

    public List<StoreDetails> getStores() {
        return stores;
    }

    public void setStores(List<StoreDetails> stores) {
        this.stores = stores;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }
}
