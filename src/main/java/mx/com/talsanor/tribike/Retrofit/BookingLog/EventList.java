/*
 * Holds one entry of a booking's event history as Gson reads it from or writes it to JSON, with
 * each field bound to the capitalised key named in its annotation. It has no logic: getters return
 * the stored values and setters replace them. Every field is a reference type, so a key missing
 * from the JSON leaves that field null rather than zero or false.
 */
package mx.com.talsanor.tribike.Retrofit.BookingLog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventList {

    @SerializedName("Comment")
    @Expose
    private String comment;
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * Both status fields hold whatever integers the JSON carries; nothing here checks them against
     * each other.
     */
    @SerializedName("LastStatus")
    @Expose
    private Integer lastStatus;
    @SerializedName("NewStatus")
    @Expose
    private Integer newStatus;
    @SerializedName("Responsible")
    @Expose
    private String responsible;
    @SerializedName("HasImages")
    @Expose
    private Boolean hasImages;
    @SerializedName("ImagesList")
    @Expose
    private String[] ImagesList;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(Integer lastStatus) {
        this.lastStatus = lastStatus;
    }

    public Integer getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(Integer newStatus) {
        this.newStatus = newStatus;
    }

    public String getResponsible() {
        return responsible;
    }

    public void setResponsible(String responsible) {
        this.responsible = responsible;
    }

    public Boolean getHasImages() {
        return hasImages;
    }

    public void setHasImages(Boolean hasImages) {
        this.hasImages = hasImages;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object.
     */
    public String[] getImagesList() {
        return ImagesList;
    }

    public void setImagesList(String[] imagesList) {
        ImagesList = imagesList;
    }

}
