/*
 * Holds one comment on a booking, sent by Gson as the JSON body of the AddComment POST, whose
 * reply is a Log. Each field goes under the capitalized key in its @SerializedName, the Integer
 * fields stay null until set, and a default Gson leaves null fields out.
 */
package mx.com.talsanor.tribike.Retrofit.AddBookingComment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddBookingComment {

    @SerializedName("BookingID")
    @Expose
    private Integer bookingID;
    @SerializedName("Comment")
    @Expose
    private String comment;
    @SerializedName("Responsible")
    @Expose
    private Integer responsible;
    @SerializedName("HasPhotos")
    private boolean hasPhotos;

    public Integer getBookingID() {
        return bookingID;
    }

    public void setBookingID(Integer bookingID) {
        this.bookingID = bookingID;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getResponsible() {
        return responsible;
    }

    public void setResponsible(Integer responsible) {
        this.responsible = responsible;
    }

    public boolean isHasPhotos() {
        return hasPhotos;
    }

    public void setHasPhotos(boolean hasPhotos) {
        this.hasPhotos = hasPhotos;
    }
}
