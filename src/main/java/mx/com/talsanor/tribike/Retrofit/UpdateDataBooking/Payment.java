package mx.com.talsanor.tribike.Retrofit.UpdateDataBooking;

/**
 * The payment part of an update: the same fields as a booking's payment.
 */
public class Payment extends mx.com.talsanor.tribike.Retrofit.Booking.Payment {
}
