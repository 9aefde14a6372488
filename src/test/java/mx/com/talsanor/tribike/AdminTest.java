/*
 * Robolectric tests of the admin side, driven through the real screens. Each test gets a fresh
 * BackendServer from Screens.freshStart and checks its stored bookings and push outbox. openLogIn,
 * signIn and signedInAdmin chain from the main screen to a signed-in EventNStoreAdmin.
 * BookingFlowTest helpers make bookings first, so the search, messages and scans have data to work
 * on.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import mx.com.talsanor.tribike.Firebase.MyFirebaseInstanceIDService;
import mx.com.talsanor.tribike.Utilities.SharedPreferencesUtils;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10, J11: the admin log-in, the session and the bookings search. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    private BackendServer backend;

    /**
     * Runs before every test; the returned backend is kept so assertions can read what the app
     * sent it.
     */
    @Before
    public void backend() throws Exception {
        backend = Screens.freshStart();
    }

    /**
     * Taps the admin link on the main screen and returns the LogIn activity it opened.
     */
    static LogIn openLogIn() throws Exception {
        MainEventsActivity main = Screens.launch();
        main.findViewById(R.id.admin_tv_event_detail).performClick();
        return Screens.next(main, LogIn.class);
    }

    /**
     * Fills both fields and presses the button without waiting, so each caller waits on a toast or
     * on saved state.
     */
    static void signIn(LogIn login, String user, String password) {
        ((EditText) login.findViewById(R.id.usuario_et_login)).setText(user);
        ((EditText) login.findViewById(R.id.password_et_login)).setText(password);
        login.findViewById(R.id.boton_login).performClick();
    }

    static EventNStoreAdmin signedInAdmin() throws Exception {
        LogIn login = openLogIn();
        signIn(login, "admin@tribike.mx", "tri2026");
        // User id 7 in the preferences shows the log-in finished before the test moves to the
        // admin screen.
        Screens.waitFor(() -> new SharedPreferencesUtils(login).getUserId() == 7);
        EventNStoreAdmin admin = Screens.next(login, EventNStoreAdmin.class);
        Spinner events = admin.findViewById(R.id.event_spinner_admin);
        // The spinner must hold its 3 entries before returning, so tests can select position 1; as
        // the search test shows, position 0 counts as no event chosen.
        Screens.waitFor(() -> events.getAdapter() != null && events.getAdapter().getCount() == 3);
        return admin;
    }

    @Test
    public void logInRefusesAWrongPasswordAndAcceptsTheAdmin() throws Exception {
        LogIn login = openLogIn();
        signIn(login, "", "");
        Screens.waitForToast(login.getString(R.string.aviso_campos_vacios_login));
        // With no active network, even valid credentials get the no-connection toast.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        signIn(login, "admin@tribike.mx", "tri2026");
        Screens.waitForToast("Sin conexión");
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(true);
        // A connected Wi-Fi network is put back so the next attempts reach the backend.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        signIn(login, "admin@tribike.mx", "otra");
        Screens.waitForToast("Error: Usuario o contraseña incorrectos");
        // A user name that isn't an email is refused with the invalid-email notice.
        signIn(login, "admin", "tri2026");
        Screens.waitForToast(login.getString(R.string.aviso_correo_invalido_login));

        EventNStoreAdmin admin = signedInAdmin();
        SharedPreferencesUtils prefs = new SharedPreferencesUtils(admin);
        assertTrue(prefs.canEdit() && prefs.canEditPayment());
        // A fresh LogIn started with the session saved goes straight on to the admin screen.
        LogIn again = Robolectric.buildActivity(LogIn.class).setup().get();
        Screens.next(again, EventNStoreAdmin.class);
        // Back on the admin screen raises the Dialogo fragment; its negative button ends the
        // session.
        admin.onBackPressed();
        Screens.waitFor(() -> admin.getFragmentManager().findFragmentByTag("Dialogo") != null);
        ((DialogFragment) admin.getFragmentManager().findFragmentByTag("Dialogo")).getDialog().findViewById(R.id.negative).performClick();
        // Ending the session resets the saved user id to 0 and finishes the activity.
        assertEquals(0, prefs.getUserId());
        assertTrue(admin.isFinishing());
    }

    @Test
    public void searchNeedsAnEventAndThenListsItsBookings() throws Exception {
        // One booking with two bicycles: the first is added with agregar, the second is filled
        // before finalizar, then the terms are accepted without a card.
        Reservacion r = BookingFlowTest.chooseMonterreyStore(BookingFlowTest.openFirstEvent());
        BookingFlowTest.fillBicycle(r, "Laura Pérez", "25000");
        r.findViewById(R.id.agregar_boton).performClick();
        Screens.waitFor(() -> true);
        BookingFlowTest.fillBicycle(r, "Mario Ruiz", "18000");
        r.findViewById(R.id.finalizar_boton).performClick();
        BookingFlowTest.acceptTermsWithoutCard(Screens.next(r, BookingsDetail.class), "laura@correo.mx");
        EventNStoreAdmin admin = signedInAdmin();
        admin.findViewById(R.id.search_booking_rl).performClick();
        // Searching with no event chosen gives the DialogoMensaje prompt instead of opening the
        // detail.
        Screens.waitFor(() -> admin.getFragmentManager().findFragmentByTag("DialogoMensaje") != null);
        TextView body = ((DialogFragment) admin.getFragmentManager().findFragmentByTag("DialogoMensaje")).getDialog().findViewById(R.id.dialog_body);
        assertEquals("Selecciona por lo menos un evento", body.getText().toString());

        ((Spinner) admin.findViewById(R.id.event_spinner_admin)).setSelection(1);
        // Position 1 stores event 101; waiting for it means the search then reads that event.
        Screens.waitFor(() -> new SharedPreferencesUtils(admin).getEventId() == 101);
        admin.findViewById(R.id.search_booking_rl).performClick();
        EventNStoreDetail detail = Screens.next(admin, EventNStoreDetail.class);
        RecyclerView list = detail.findViewById(R.id.event_nstore_detail_rv);
        // Two rows, one per bicycle, and the first row names the first athlete entered.
        Screens.waitFor(() -> list.getChildCount() == 2
                && "Laura Pérez".equals(((TextView) list.getChildAt(0).findViewById(R.id.nombreAtleta)).getText().toString()));
        Screens.rowsShadedByTheirOwnPosition(list, R.id.item_cv);
    }

    /**
     * Waits for the fragment and also for its dialog, since the fragment can exist before its
     * dialog is built, then returns the body text.
     */
    private static String dialogBody(EventNStoreAdmin admin) throws Exception {
        Screens.waitFor(() -> admin.getFragmentManager().findFragmentByTag("DialogoMensaje") != null
                && ((DialogFragment) admin.getFragmentManager().findFragmentByTag("DialogoMensaje")).getDialog() != null);
        return ((TextView) ((DialogFragment) admin.getFragmentManager().findFragmentByTag("DialogoMensaje"))
                .getDialog().findViewById(R.id.dialog_body)).getText().toString();
    }

    @Test
    public void massMessageNeedsAnEventThenReachesTheBookingsDevices() throws Exception {
        // A device token is set and the refresh service is run, so the booking made next can carry
        // the token and the mass message has a device to reach.
        FirebaseInstanceId.getInstance().setToken("token-laura");
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        BookingFlowTest.acceptTermsWithoutCard(BookingFlowTest.reviewOneBicycle(), "laura@correo.mx");
        EventNStoreAdmin admin = signedInAdmin();
        // The header starts collapsed, so the first tap on the options button opens it.
        AppBarLayout bar = admin.findViewById(R.id.app_bar);
        assertTrue(bar.getTop() < 0);
        admin.findViewById(R.id.optionsButton).performClick();
        // Idling the main looper for a second lets the header's expand animation finish before its
        // top is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, bar.getTop());
        admin.findViewById(R.id.coment_tv).performClick();
        // With no event chosen, the message action only shows a prompt, and its positive button
        // closes it.
        assertEquals(admin.getString(R.string.mensaje_envia_mensaje), dialogBody(admin));
        ((DialogFragment) admin.getFragmentManager().findFragmentByTag("DialogoMensaje")).getDialog().findViewById(R.id.positive).performClick();

        ((Spinner) admin.findViewById(R.id.event_spinner_admin)).setSelection(1);
        Screens.waitFor(() -> true);
        admin.findViewById(R.id.coment_tv).performClick();
        // With an event chosen, the same tap opens the form holding the mensajes field.
        Screens.waitFor(() -> admin.findViewById(R.id.mensajes) != null);
        // Back closes the open form, and the rows work again.
        admin.onBackPressed();
        Screens.waitFor(() -> admin.findViewById(R.id.mensajes) == null);
        assertTrue(admin.findViewById(R.id.search_booking_rl).isEnabled());
        // Back with the form open must not also raise the session Dialogo.
        assertNull(admin.getFragmentManager().findFragmentByTag("Dialogo"));
        admin.findViewById(R.id.coment_tv).performClick();
        Screens.waitFor(() -> admin.findViewById(R.id.mensajes) != null);
        ((EditText) admin.findViewById(R.id.mensajes)).setText("Las bicicletas salen mañana a las 8");
        admin.findViewById(R.id.agregar_mensaje).performClick();
        Screens.waitFor(() -> admin.findViewById(R.id.mensajes) == null);
        // One booking carrying one token gives a count of 1, and the backend's outbox shows which
        // token the push went to.
        assertEquals("Mensaje enviado a 1 dispositivo(s)", dialogBody(admin));
        assertEquals("token-laura", backend.pushOutbox.get(0).get("Token").getAsString());
        // Back at the main view, back asks before ending the session.
        ((DialogFragment) admin.getFragmentManager().findFragmentByTag("DialogoMensaje")).getDialog().findViewById(R.id.positive).performClick();
        admin.onBackPressed();
        Screens.waitFor(() -> admin.getFragmentManager().findFragmentByTag("Dialogo") != null);
        assertFalse(admin.isFinishing());
    }

    @Test
    public void qrScanMovesTheBookingToItsNextStatusOrShowsTheContent() throws Exception {
        // The camera permission is granted first so scanning never stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BookingFlowTest.acceptTermsWithoutCard(BookingFlowTest.reviewOneBicycle(), "laura@correo.mx");
        EventNStoreAdmin admin = signedInAdmin();

        // BookingStatusTest.scan sets the next scan result; the content row shows that result
        // unchanged as a dialog's message.
        BookingStatusTest.scan("TBT*Etiqueta de bicicleta");
        admin.findViewById(R.id.qr_content_rl).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView content = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("TBT*Etiqueta de bicicleta", content.getText().toString());

        // Content without a label part finds no booking: it gives a toast, and the admin screen
        // stays open.
        BookingStatusTest.scan("TBT sin etiqueta");
        admin.findViewById(R.id.scan_qr_rl).performClick();
        Screens.waitForToast("Resultado no encontrado");
        assertFalse(admin.isFinishing());

        // A label naming booking 5001 moves that booking to its next status, stored as 2, and the
        // scan then finishes the admin screen.
        BookingStatusTest.scan("TBT*label: 5001*fin");
        admin.findViewById(R.id.scan_qr_rl).performClick();
        Screens.waitForToast("Status actualizado a Recibida en tienda");
        assertEquals(2, backend.bookings.get(5001).get("Status").getAsInt());
        assertTrue(admin.isFinishing());
    }
}
