/*
 * Drives card payment from the booking review into the card form (InfoUser) and checks field
 * validation, the total handed to the form, discount codes, and what reaches the backend.
 * TestBilling.paid sets a static flag deciding whether the billing call succeeds, and the @After
 * method resets it so no test's setting leaks into the next. payByCard is the common route from
 * the review to the card form, and fill enters a complete form. Assertions read the total labels,
 * toasts, activity results and the backend's bookings map, keyed by booking id.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.codetroopers.betterpickers.expirationpicker.ExpirationPickerDialogFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import io.conekta.conektasdk.TestBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: card payment from the review, refused by the billing stand-in, and paid when a test says so. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {
    private BackendServer backend;

    @Before
    public void backend() throws Exception {
        backend = Screens.freshStart();
        // Calendar access is granted by default. One test denies it to watch for the request made
        // after a booking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
    }

    @After
    public void unpaid() {
        // paid is called on the class itself, so its state outlives a test unless it is reset
        // here.
        TestBilling.paid(false);
    }

    /**
     * Clicks confirm, then accept, then the positive button of the "Dialogo" dialog, and returns
     * the InfoUser screen the review starts for a result. Tests later deliver that screen's result
     * back to the review.
     */
    private static InfoUser payByCard(BookingsDetail review) throws Exception {
        review.findViewById(R.id.confirmar_boton).performClick();
        // The accept button only exists after confirm has been clicked, so it is waited for.
        Screens.waitFor(() -> review.findViewById(R.id.button_aceptar) != null);
        review.findViewById(R.id.button_aceptar).performClick();
        Screens.waitFor(() -> review.getFragmentManager().findFragmentByTag("Dialogo") != null);
        ((DialogFragment) review.getFragmentManager().findFragmentByTag("Dialogo")).getDialog().findViewById(R.id.positive).performClick();
        Screens.waitFor(() -> true);
        return Screens.next(review, InfoUser.class);
    }

    /**
     * Fills every field of the card form. It is called twice on one form in some tests, so each
     * field is overwritten rather than added to.
     */
    private static void fill(InfoUser pay, String name) {
        ((EditText) pay.findViewById(R.id.nombre_iu)).setText(name);
        ((EditText) pay.findViewById(R.id.correo_iu)).setText("laura@correo.mx");
        ((EditText) pay.findViewById(R.id.telefono_iu)).setText("5512345678");
        EditText card = pay.findViewById(R.id.tarjeta_iu);
        // The card field is cleared and then the digits are appended one at a time. This makes the
        // field's formatting run per character, as when typing, which yields the spaced "4242 4242
        // 4242 4242".
        card.setText("");
        for (char digit : "4242424242424242".toCharArray()) {
            card.getText().append(digit);
        }
        ((EditText) pay.findViewById(R.id.cvc_iu)).setText("123");
        ((EditText) pay.findViewById(R.id.expiracion_iu)).setText("12/2030");
    }

    @Test
    public void cardFormChecksItsFieldsAndTheUnpaidCardIsRefused() throws Exception {
        InfoUser pay = payByCard(BookingFlowTest.reviewOneBicycle());
        // In these expectations the form's total is the review total times 1.035, rounded to
        // cents: 1550.50 gives 1604.77.
        assertEquals(pay.getString(R.string.total_iu) + "1604.77", ((TextView) pay.findViewById(R.id.total_tv_iu)).getText().toString());
        // A one-word name fails validation, while the full name passes later with every other
        // field unchanged.
        fill(pay, "Laura");
        assertEquals("4242 4242 4242 4242", ((EditText) pay.findViewById(R.id.tarjeta_iu)).getText().toString());
        pay.findViewById(R.id.pagar_boton).performClick();
        Screens.waitForToast("Existe algún error, revise la información proporcionada.");
        fill(pay, "Laura Pérez Gómez");
        ((EditText) pay.findViewById(R.id.expiracion_iu)).setText("");
        pay.findViewById(R.id.pagar_boton).performClick();
        // This toast is checked without waiting, so the date format check runs inside the click
        // itself.
        assertTrue(ShadowToast.showedToast("Formato de fecha inválido"));
        Screens.waitFor(() -> true);
        ((EditText) pay.findViewById(R.id.expiracion_iu)).setText("12/2030");
        pay.findViewById(R.id.pagar_boton).performClick();
        Screens.waitForToast(pay.getString(R.string.error_info_reservacion));
        // With billing unpaid, the refusal leaves the backend with no booking.
        assertEquals(0, backend.bookings.size());
    }

    /** Back from the card form, another code is taken from the full total, not the discounted one. */
    @Test
    public void backFromTheCardFormAnotherCodeDiscountsTheFullTotalOnce() throws Exception {
        BookingsDetail review = BookingFlowTest.reviewOneBicycle();
        TextView total = review.findViewById(R.id.cantidad_total_tv_bd);
        BookingFlowTest.validateCode(review, false, "TRI10");
        // The review total after code TRI10 is 1,410.45, and the form shows 1459.82, which is
        // 1,410.45 × 1.035 rounded.
        Screens.waitFor(() -> total.getText().toString().equals("1,410.45"));
        InfoUser pay = payByCard(review);
        assertEquals(pay.getString(R.string.total_iu) + "1459.82", ((TextView) pay.findViewById(R.id.total_tv_iu)).getText().toString());
        // A RESULT_CANCELED result is delivered for the intent the review started, as when the
        // card form is backed out of.
        shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        BookingFlowTest.validateCode(review, true, "1111222233334444");
        // The second code takes 500 off the shown total: 1,410.45 becomes 910.45.
        Screens.waitFor(() -> total.getText().toString().equals("910.45"));

        // Turned while the card form is in front: the review comes back with the full total and
        // no codes, and only the code given again is sent.
        payByCard(review);
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(review, state);
        // A new review is built from the same intent and restores the saved bundle. It then gets
        // the cancel result for the request the old instance made, as after a rotation.
        BookingsDetail turned = Robolectric.buildActivity(BookingsDetail.class, review.getIntent()).setup(state).get();
        shadowOf(turned).receiveResult(shadowOf(review).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        TextView turnedTotal = turned.findViewById(R.id.cantidad_total_tv_bd);
        // The restored review shows the full 1,550.50, so codes entered before the turn were not
        // kept.
        assertEquals("1,550.50", turnedTotal.getText().toString());
        BookingFlowTest.validateCode(turned, true, "1111222233334444");
        Screens.waitFor(() -> turnedTotal.getText().toString().equals("1,050.50"));
        // Billing succeeds only from here on, so only the final submit can create a booking.
        TestBilling.paid(true);
        InfoUser payTurned = payByCard(turned);
        fill(payTurned, "Laura Pérez Gómez");
        payTurned.findViewById(R.id.pagar_boton).performClick();
        Screens.waitFor(() -> backend.bookings.size() == 1);
        // The booking has no Coupon field and a bicycle payment of 1400.5, with no 10 % taken off.
        // The paid test below sends 1260.45, which is 1400.5 less 10 %.
        assertFalse(backend.bookings.get(5001).has("Coupon"));
        assertEquals(1400.5, backend.bookings.get(5001).getAsJsonObject("Payment").get("Payment").getAsDouble(), 0.001);
    }

    /** A paid booking that the server refuses can be sent again; then the calendar is asked for. */
    @Test
    public void paidBookingRefusedByTheServerIsSentAgainAndAsksForTheCalendar() throws Exception {
        TestBilling.paid(true);
        // With calendar access denied, the app asks for it after the booking, which the wait below
        // detects.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_CALENDAR);
        InfoUser pay = payByCard(BookingFlowTest.reviewOneBicycle());
        fill(pay, "Laura Pérez Gómez");
        // The 500 answer applies only inside this block. Closing it restores normal answers, so
        // the second click succeeds.
        try (AutoCloseable failing = Screens.serverAnswers("/api/SendReservationForm", 500)) {
            pay.findViewById(R.id.pagar_boton).performClick();
            Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error."));
        }
        // The server's refusal leaves the card form open, so the same form can be submitted again.
        assertFalse(pay.isFinishing());
        pay.findViewById(R.id.pagar_boton).performClick();
        Screens.waitFor(() -> backend.bookings.size() == 1 && shadowOf(pay).getLastRequestedPermission() != null);
        BookingFlowTest.calendarGrantedAfterTheBooking(pay);
    }

    @Test
    public void paidCardSendsTheBookingAndClosesTheBookingScreens() throws Exception {
        TestBilling.paid(true);
        BookingsDetail review = BookingFlowTest.reviewOneBicycle();
        BookingFlowTest.validateCode(review, false, "TRI10");
        Screens.waitFor(() -> ((TextView) review.findViewById(R.id.cantidad_total_tv_bd)).getText().toString().equals("1,410.45"));
        InfoUser pay = payByCard(review);
        fill(pay, "Laura Pérez Gómez");
        ((EditText) pay.findViewById(R.id.expiracion_iu)).setText("");
        // The date field is emptied and filled again through the expiration picker instead of by
        // typing.
        pay.findViewById(R.id.selector_fecha_caducidad).performClick();
        Screens.waitFor(() -> pay.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ExpirationPickerDialogFragment));
        // What the picker's "Set" hands its activity.
        pay.onDialogExpirationSet(0, 2030, 3);
        // Year 2030 and month 3 are written month first, zero-padded to two digits: "03/2030".
        assertEquals("03/2030", ((EditText) pay.findViewById(R.id.expiracion_iu)).getText().toString());
        pay.findViewById(R.id.pagar_boton).performClick();
        Screens.waitFor(() -> pay.getFragmentManager().findFragmentByTag("DialogoEvento") != null);
        // These checks run while the "DialogoEvento" dialog is still showing, so the booking is
        // already stored when the dialog appears.
        assertEquals(1, backend.bookings.size());
        assertEquals(1, backend.bookings.get(5001).get("PaymentStatus").getAsInt());
        // The card path keeps the coupon's 10 % in the bicycle's payment.
        assertEquals(1260.45, backend.bookings.get(5001).getAsJsonObject("Payment").get("Payment").getAsDouble(), 0.001);
        ((DialogFragment) pay.getFragmentManager().findFragmentByTag("DialogoEvento")).getDialog().findViewById(R.id.negative).performClick();
        ShadowActivity shadowPay = shadowOf(pay);
        assertTrue(pay.isFinishing());
        // Dismissing the dialog finishes the card form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowPay.getResultCode());
        // Robolectric does not pass results between activities by itself, so RESULT_OK is handed
        // to the review, which finishes on it.
        shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(review.isFinishing());
    }
}
