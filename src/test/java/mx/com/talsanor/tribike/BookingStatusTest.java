/*
 * Drives the booking list and booking status screens under Robolectric to check two views of one
 * booking: the read-only view a user gets on the device that made it, and the admin view that can
 * change it. Before each test, bookingMadeOnThisDevice builds the same state: a fresh app start,
 * granted calendar, camera and phone permissions, and exactly one booking held by the backend.
 * openRow then waits for the single list row, clicks it and waits until the status screen shows
 * the booked athlete's name, so assertions run only after the screen has loaded its data. Admin
 * tests reach the list through adminList. QR tests call scan before each scan_qr click so the next
 * camera read finds a rendered code.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J14 (my bookings, read-only) and J15 (an admin changes a booking's status by number or QR). */
@RunWith(RobolectricTestRunner.class)
public class BookingStatusTest {
    /**
     * Returned by the setup. Tests read its bookings map, keyed by booking id (5001 here), to see
     * what the app sent.
     */
    private BackendServer backend;

    /** A new app start, the given permissions, and one booking made on this device without card. */
    static BackendServer oneBookingMade(String... permissions) throws Exception {
        BackendServer backend = Screens.freshStart();
        // Granting on the application shadow covers every activity the flow starts afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        BookingFlowTest.acceptTermsWithoutCard(BookingFlowTest.reviewOneBicycle(), "laura@correo.mx");
        // The booking is sent asynchronously. Returning only once the map holds one entry keeps
        // callers from reading an empty backend.
        Screens.waitFor(() -> backend.bookings.size() == 1);
        return backend;
    }

    @Before
    public void bookingMadeOnThisDevice() throws Exception {
        // All three permissions are held from the start, so the calendar, call and camera actions
        // in these tests do not stop on a permission request.
        backend = oneBookingMade(Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    /**
     * Expects exactly one row, the booking made in setup. The final wait on the name field makes
     * sure the status screen has filled in the booking before any caller reads its views.
     */
    private static StatusBooking openRow(EventNStoreDetail list) throws Exception {
        RecyclerView rows = list.findViewById(R.id.event_nstore_detail_rv);
        Screens.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        StatusBooking status = Screens.next(list, StatusBooking.class);
        Screens.waitFor(() -> "Laura Pérez".equals(((TextView) status.findViewById(R.id.nombre_bd)).getText().toString()));
        return status;
    }

    /**
     * Signs in as admin, selects spinner position 1 and opens the booking search. The wait on an
     * always-true condition gives queued work a pass between the selection and the click.
     */
    static EventNStoreDetail adminList() throws Exception {
        EventNStoreAdmin admin = AdminTest.signedInAdmin();
        ((Spinner) admin.findViewById(R.id.event_spinner_admin)).setSelection(1);
        Screens.waitFor(() -> true);
        admin.findViewById(R.id.search_booking_rl).performClick();
        return Screens.next(admin, EventNStoreDetail.class);
    }

    static StatusBooking openAsAdmin() throws Exception {
        return openRow(adminList());
    }

    /**
     * Renders the text as a 240×240 QR code with ZXing and writes it as a PNG. The system property
     * tribike.camera.frame is then pointed at that file. Set matrix cells become black pixels and
     * all others white. Every call overwrites the same file, so a scan_qr click sees only the most
     * recent code.
     */
    static void scan(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The path is relative to the working directory of the test run.
        File frame = new File("target/qr-frame.png");
        ImageIO.write(image, "png", frame);
        System.setProperty("tribike.camera.frame", frame.getAbsolutePath());
    }

    @Test
    public void myBookingsListsThisDevicesBookingsReadOnly() throws Exception {
        MainEventsActivity main = Screens.launch();
        main.findViewById(R.id.my_bookings_tv).performClick();
        StatusBooking status = openRow(Screens.next(main, EventNStoreDetail.class));
        // For a non-admin, both the admin row and the athlete edit button are hidden.
        assertEquals(View.GONE, status.findViewById(R.id.admin_row).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.edit_atleta).getVisibility());
        assertEquals("Trek", ((TextView) status.findViewById(R.id.marca_bd)).getText().toString());
        status.findViewById(R.id.email_button).performClick();
        // On this read-only view the email button starts no activity at all.
        assertNull(shadowOf(status).getNextStartedActivity());
    }

    @Test
    public void adminChangesTheStatusByNumberAndByAMatchingQr() throws Exception {
        // The admin view shows the admin row, and its email and phone buttons start a send intent
        // and a tel: intent built from the booking's contact data.
        StatusBooking status = openAsAdmin();
        assertEquals(View.VISIBLE, status.findViewById(R.id.admin_row).getVisibility());
        status.findViewById(R.id.email_button).performClick();
        Intent mail = shadowOf(status).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"atleta@correo.mx"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Screens.waitFor(() -> true);
        status.findViewById(R.id.phone_button).performClick();
        assertEquals("tel:5512345678", shadowOf(status).getNextStartedActivity().getDataString());
        Screens.waitFor(() -> true);

        ((EditText) status.findViewById(R.id.status_id)).setText("7");
        status.findViewById(R.id.cambiar_status).performClick();
        Screens.waitForToast("Status invalido");

        // The three QR texts differ only in the number after "label: ". The first has no number,
        // so nothing is found. The second has 9999, which is not the opened booking. The third has
        // 5001, which matches the opened booking and so sets its status to 2.
        scan("TBT*label: sin número");
        status.findViewById(R.id.scan_qr).performClick();
        Screens.waitForToast("Resultado no encontrado");

        scan("TBT*label: 9999*fin");
        status.findViewById(R.id.scan_qr).performClick();
        Screens.waitForToast("El id de la reservación selecionada no coincide con el id encontrado en el Qr.");

        scan("TBT*label: 5001*fin");
        status.findViewById(R.id.scan_qr).performClick();
        Screens.waitFor(() -> backend.bookings.get(5001).get("Status").getAsInt() == 2);
        // After a successful QR change, the status screen finishes by itself.
        Screens.waitFor(status::isFinishing);
    }

    @Test
    public void adminSetsAStatusNumberAfterConfirming() throws Exception {
        EventNStoreDetail list = adminList();
        StatusBooking status = openRow(list);
        ((EditText) status.findViewById(R.id.status_id)).setText("4");
        status.findViewById(R.id.cambiar_status).performClick();
        // Submitting a number opens a confirmation dialog tagged "Dialogo". The change only
        // reaches the backend after the dialog's button with id negative is clicked.
        Screens.waitFor(() -> status.getFragmentManager().findFragmentByTag("Dialogo") != null);
        ((DialogFragment) status.getFragmentManager().findFragmentByTag("Dialogo")).getDialog().findViewById(R.id.negative).performClick();
        Screens.waitFor(() -> backend.bookings.get(5001).get("Status").getAsInt() == 4);
        Screens.waitFor(status::isFinishing);
        // The list, in front again, shows the new status.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        RecyclerView rows = list.findViewById(R.id.event_nstore_detail_rv);
        Screens.waitFor(() -> rows.getChildCount() == 1
                && "4".equals(((TextView) rows.getChildAt(0).findViewById(R.id.stausId)).getText().toString()));
    }

    @Test
    public void adminEditsTheAthleteAndThenChangesThePaymentStatus() throws Exception {
        StatusBooking status = openAsAdmin();
        assertEquals(View.VISIBLE, status.findViewById(R.id.edit_atleta).getVisibility());
        status.findViewById(R.id.edit_atleta).performClick();
        // The edit fields are not in the layout until the edit button is clicked, so the lookup is
        // retried until they exist.
        Screens.waitFor(() -> status.findViewById(R.id.nombre_et) != null);
        ((EditText) status.findViewById(R.id.nombre_et)).setText("Laura Pérez Ruiz");
        ((EditText) status.findViewById(R.id.ciudad_et)).setText("Guadalajara");
        status.findViewById(R.id.guardar_atleta_boton).performClick();
        // Saving sends both edited fields inside the booking's User object. The city is waited for
        // and the name is checked once it has arrived.
        Screens.waitFor(() -> "Guadalajara".equals(backend.bookings.get(5001).getAsJsonObject("User").get("City").getAsString()));
        assertEquals("Laura Pérez Ruiz", backend.bookings.get(5001).getAsJsonObject("User").get("Name").getAsString());
        Screens.waitFor(() -> status.getFragmentManager().findFragmentByTag("Dialogo") != null);
        ((DialogFragment) status.getFragmentManager().findFragmentByTag("Dialogo")).getDialog().findViewById(R.id.negative).performClick();
        // The edit fields disappear once the dialog is dismissed, which shows the edit panel has
        // closed before the payment step starts.
        Screens.waitFor(() -> status.findViewById(R.id.nombre_et) == null);

        // A payment change right after that save is sent too.
        status.findViewById(R.id.estatus_pago).performClick();
        // Clicking the payment label reveals the pago_opcion spinner, which is otherwise hidden.
        assertEquals(View.VISIBLE, status.findViewById(R.id.pago_opcion).getVisibility());
        ((Spinner) status.findViewById(R.id.pago_opcion)).setSelection(2);
        // This dialog's tag is lower-case "dialogo", unlike the "Dialogo" used elsewhere.
        // findFragmentByTag matches the exact string.
        Screens.waitFor(() -> status.getFragmentManager().findFragmentByTag("dialogo") != null);
        ((DialogFragment) status.getFragmentManager().findFragmentByTag("dialogo")).getDialog().findViewById(R.id.negative).performClick();
        // Spinner position 2 ends up as PaymentStatus 1 on the backend, so spinner positions are
        // not the stored values.
        Screens.waitFor(() -> backend.bookings.get(5001).get("PaymentStatus").getAsInt() == 1);
        Screens.waitFor(() -> ((TextView) status.findViewById(R.id.estatus_pago)).getText().toString().contains("Pagado"));
        // The city from the earlier save is still shown after the payment refresh, so the two
        // updates do not overwrite each other.
        assertEquals("Guadalajara", ((TextView) status.findViewById(R.id.ciudad_bd)).getText().toString());
    }
}
