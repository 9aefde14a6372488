package mx.com.talsanor.tribike.Retrofit.GiftCard;

import mx.com.talsanor.tribike.Retrofit.Booking.PaymentUser;

/**
 * Who pays for a gift card: the same fields as a booking's paying user.
 */
public class Purchaser extends PaymentUser {
}
