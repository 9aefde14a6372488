/*
 * Carries the three identifiers of one uploaded image, the same values the UploadImage call passes
 * as query parameters beside the multipart file part.
 */
package mx.com.talsanor.tribike.Retrofit.AddBookingComment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class uploadImage {

    @SerializedName("LogID")
    @Expose
    private Integer LogID;
    @SerializedName("BookingID")
    @Expose
    private Integer BookingID;
    @SerializedName("ImgNum")
    @Expose
    private Integer ImgNum;

    /**
     * Sets all three fields at once; with no no-argument constructor, Gson building this type from
     * JSON allocates it without running this constructor.
     */
    public uploadImage(Integer logID, Integer bookingID, Integer imgNum) {
        LogID = logID;
        BookingID = bookingID;
        ImgNum = imgNum;
    }

    public Integer getLogID() {
        return LogID;
    }

    public void setLogID(Integer logID) {
        LogID = logID;
    }

    public Integer getBookingID() {
        return BookingID;
    }

    public void setBookingID(Integer bookingID) {
        BookingID = bookingID;
    }

    public Integer getImgNum() {
        return ImgNum;
    }

    public void setImgNum(Integer imgNum) {
        ImgNum = imgNum;
    }

}
