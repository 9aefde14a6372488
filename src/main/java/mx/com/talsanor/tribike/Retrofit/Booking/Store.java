package mx.com.talsanor.tribike.Retrofit.Booking;

import mx.com.talsanor.tribike.Retrofit.AvailableStores.StoresAvailableStores;

/**
 * The store a booking goes through: the same fields as an available store.
 */
public class Store extends StoresAvailableStores {
}
