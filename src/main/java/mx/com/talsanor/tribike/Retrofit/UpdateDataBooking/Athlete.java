package mx.com.talsanor.tribike.Retrofit.UpdateDataBooking;

import mx.com.talsanor.tribike.Retrofit.Booking.User;

/**
 * The athlete part of an update: the same fields as a booking's user.
 */
public class Athlete extends User {
}
