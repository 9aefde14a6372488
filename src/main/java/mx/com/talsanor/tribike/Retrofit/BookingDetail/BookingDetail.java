package mx.com.talsanor.tribike.Retrofit.BookingDetail;

import mx.com.talsanor.tribike.Retrofit.Booking.Booking;

/**
 * GetBookingDetail's answer: one booking's user, bicycle, payment and services, with its Log.
 */
public class BookingDetail extends Booking {
}
