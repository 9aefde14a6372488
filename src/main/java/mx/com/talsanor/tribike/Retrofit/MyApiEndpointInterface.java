package mx.com.talsanor.tribike.Retrofit;

import mx.com.talsanor.tribike.Retrofit.AddBookingComment.AddBookingComment;
import mx.com.talsanor.tribike.Retrofit.AvailableStores.GetAvailableStores_WSAnswer;
import mx.com.talsanor.tribike.Retrofit.Booking.Bookings;
import mx.com.talsanor.tribike.Retrofit.Booking.ResponseBookings;
import mx.com.talsanor.tribike.Retrofit.BookingDetail.BookingDetail;
import mx.com.talsanor.tribike.Retrofit.BookingLog.BookingLog;
import mx.com.talsanor.tribike.Retrofit.CollectionPoints.GetCollectionPoints_WSAnswer;
import mx.com.talsanor.tribike.Retrofit.DetailEventNStore.DetailEventNStore;
import mx.com.talsanor.tribike.Retrofit.Device.AttachDevice;
import mx.com.talsanor.tribike.Retrofit.EventsCalendar.GetEventsCalendar_WSAnswer;
import mx.com.talsanor.tribike.Retrofit.EventsNStores.EventsNStores;
import mx.com.talsanor.tribike.Retrofit.GiftCard.PurchaseGiftCard;
import mx.com.talsanor.tribike.Retrofit.Maps.Results;
import mx.com.talsanor.tribike.Retrofit.MassiveMessage.AddMassiveMessage;
import mx.com.talsanor.tribike.Retrofit.MyBookings.MyBookings;
import mx.com.talsanor.tribike.Retrofit.Services.GetAvailableServices_WSAnswer;
import mx.com.talsanor.tribike.Retrofit.Signin.Signin;
import mx.com.talsanor.tribike.Retrofit.Signin.User;
import mx.com.talsanor.tribike.Retrofit.UpdateDataBooking.UpdateDataBooking;
import mx.com.talsanor.tribike.Retrofit.ValidateCode.ValidateCode;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for the booking backend. Each path is resolved against the base URL of the
 * Retrofit instance that creates this interface. Every method returns an unexecuted Call that the
 * caller must enqueue or execute.
 */
public interface MyApiEndpointInterface {

    //Mi servicio para el Login
    @POST("Signin")
    Call<Signin> doLogin(@Body User user);

    //Mi servicio para obtener eventos y tiendas
    @GET("GetEvents")
    Call<EventsNStores> getEventsNStores(@Query("UserID") Integer userID);

    //Mi servicio para obtener ciudades de un evento
    @GET("GetAvailableStores")
    Call<GetAvailableStores_WSAnswer> getCities(@Query("EventID")Integer eventID);

    //Mi servicio para obtener Servicios de un evento
    @GET("GetServices")
    Call<GetAvailableServices_WSAnswer> getServices(@Query("EventID")Integer eventID);

    //Mi servicio para obtener el calendario de eventos
    @GET("GetEventsCalendar")
    Call<GetEventsCalendar_WSAnswer> getEventsCalendar();

    //Mi servicio para obtener el detalle de un evento y tienda
    @GET("GetSelectedEvent")
    Call<DetailEventNStore> getEventNStoreDetail(@Query("EventID") Integer eventID, @Query("StoreID") Integer storeID);

    //Mi servicio para obtener puntos de recoleccion
    @GET("GetCollectionPoints")
    Call<GetCollectionPoints_WSAnswer> getCollectionPoints();

    //Mi servicio para crear una reservacion
    @POST("SendReservationForm")
    Call<ResponseBookings> createBooking(@Body Bookings booking);

    //Mi servicio para obtener mis reservaciones
    @POST("GetMyBookings")
    Call<MyBookings> getMyBookings(@Body MyBookings myBookings);

    //Mi servicio para agregar un comentario a una reservacion
    @POST("AddComment")
    Call<Log> addBookingComment(@Body AddBookingComment addBookingComment);

    //Mi servicio para subir las imagenes; @Multipart sets the content type with its boundary
    @Multipart
    @POST("UploadImage")
    Call<Log> uploadImage(@Query("LogID")Integer LogID,@Query("BookingID")Integer BookingID,@Query("ImgNum") Integer ImgNum, @Part MultipartBody.Part file );

    //Mi servicio para actualizar Bike
    @POST("UpdateBike")
    Call<Log> updateBike(@Body UpdateDataBooking updateDataBooking);

    //Mi servicio para actualizar la reservacion
    @POST("UpdateBooking")
    Call<Log> updateBooking(@Body UpdateDataBooking updateDataBooking);

    //Mi servicio para actualizar el atleta
    @POST("UpdateAthlete")
    Call<Log> updateAthlete(@Body UpdateDataBooking updateDataBooking);

    //Mi servicio para actualizar el estado de pago
    @POST("UpdatePaymentStatus")
    Call<Log> updatePaymentStatus(@Body UpdateDataBooking updateDataBooking);

    //Mi servicio para compartir link por correo
    @GET("SendCommentMail")
    Call<Log> sendCommentMail(@Query("LogID")String LogID,@Query("BookingID")String BookingID);

    //Mi servicio para validar un codigo de descuento
    @GET("ValidateCode")
    Call<ValidateCode> getDiscount(@Query("Code")String Code, @Query("IsGiftCard")boolean IsGiftCard);

    //Mi servicio para comprar una tarjeta de regalo
    @POST("PurchaseGiftCard")
    Call<Log> getGiftCard(@Body PurchaseGiftCard purchaseGiftCard);

    //Mis servicios para obtener el detalle de una reservacion
    @GET("GetBookingDetail")
    Call<BookingDetail>getBookingDetail (@Query("BookingID")Integer BookingID);

    /**
     * All three values are primitive int, so they can never be null and are always added to the
     * query string. An unset value goes out as 0.
     */
    @GET("ChangeBicycleStatus")
    Call<Log>changeStatus(@Query("BookingID")int BookingID, @Query("Status") int Status,@Query("User") int User);

    //Mis servicios para asociar el dispositivo a las reservaciones
    @POST("AttachDeviceToBookings")
    Call<Log>addDeviceToBookings(@Body AttachDevice AttachDevice);

    /**
     * The whole AddMassiveMessage object becomes the JSON request body. The reply is read into the
     * same Log type the other update calls use.
     */
    @POST("SendMassiveMessage")
    Call<Log>addMassiveMessage(@Body AddMassiveMessage AddMassiveMessage);

    /**
     * This relative geocoding path only resolves if the Retrofit instance serving it has a base
     * URL that hosts maps/api/geocode/json. The address is URL-encoded as a query value.
     */
    @GET("maps/api/geocode/json")
    Call<Results>getResults (@Query("address")String address);

    /**
     * The query key is "Booking", not "BookingID" as in the other calls. IsAdmin is a primitive
     * boolean, so it is always sent as true or false.
     */
    @GET("GetBookingLog")
    Call<BookingLog>getBookingLog(@Query("Booking") int BookingID, @Query("IsAdmin") boolean IsAdmin);
}
