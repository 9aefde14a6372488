package mx.com.talsanor.tribike.Retrofit.BookingLog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import mx.com.talsanor.tribike.Retrofit.Log;

public class BookingLog {

    @SerializedName("Status")
    @Expose
    private Integer status;

    @SerializedName("StatusDesc")
    @Expose
    private String statusDesc;

    @SerializedName("EventList")
    @Expose
    private List<EventList> eventList;

    @SerializedName("Log")
    @Expose
    private Log log;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public List<EventList> getEventList() {
        return eventList;
    }

    public void setEventList(List<EventList> eventList) {
        this.eventList = eventList;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }
}
