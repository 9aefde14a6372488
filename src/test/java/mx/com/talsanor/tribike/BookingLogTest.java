/*
 * Exercises a booking's log screen, opened from its status screen as admin, against the backend
 * from stubs.backend. Before each test, BookingStatusTest.oneBookingMade leaves one booking on
 * this device, stored as 5001, and the log is reached through BookingStatusTest.openAsAdmin. The
 * private helpers follow the log's own order: writeComment opens the comment field, chooseGallery
 * answers the attach dialog, and pickFromGallery returns an image as the gallery's result, after
 * which agregar_coment sends everything. Checks read the backend's entries, uploaded images and
 * mail outbox, as well as the log's list.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import mx.com.talsanor.tribike.Retrofit.AddBookingComment.AddBookingComment;
import mx.com.talsanor.tribike.Retrofit.MyApiEndpointInterface;
import mx.com.talsanor.tribike.Retrofit.ServiceGenerator;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: the booking log, a new comment with an image, and the comment's detail. */
@RunWith(RobolectricTestRunner.class)
public class BookingLogTest {
    /**
     * Returned by oneBookingMade; its bookings, images and mailOutbox record what the log sent.
     */
    private BackendServer backend;

    @Before
    public void bookingMadeOnThisDevice() throws Exception {
        // READ_EXTERNAL_STORAGE and CAMERA are not among the permissions passed here, and are
        // granted inside the tests that need them.
        backend = BookingStatusTest.oneBookingMade(Manifest.permission.WRITE_CALENDAR, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static BookingLog openLogAsAdmin() throws Exception {
        StatusBooking status = BookingStatusTest.openAsAdmin();
        status.findViewById(R.id.bitacora_boton).performClick();
        BookingLog log = Screens.next(status, BookingLog.class);
        // The log counts as ready once its status text reads Registrada.
        Screens.waitFor(() -> "Registrada".equals(((TextView) log.findViewById(R.id.description_status_booking)).getText().toString()));
        return log;
    }

    private static DialogFragment dialog(Activity activity) throws Exception {
        // The fragment can be found before its Dialog exists, so both are waited for.
        Screens.waitFor(() -> activity.getFragmentManager().findFragmentByTag("Dialogo") != null
                && ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Dialogo")).getDialog() != null);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("Dialogo");
    }

    private static void writeComment(BookingLog log, String text) throws Exception {
        log.findViewById(R.id.nuevo_comentario_boton).performClick();
        // The comment field exists only after nuevo_comentario_boton is clicked.
        Screens.waitFor(() -> log.findViewById(R.id.comentarios) != null);
        ((EditText) log.findViewById(R.id.comentarios)).setText(text);
    }

    /** Opens the attach dialog and takes its gallery choice. */
    private static void chooseGallery(BookingLog log) throws Exception {
        log.findViewById(R.id.ajuntar_coment).performClick();
        // The positive button is the gallery choice; the negative one opens the camera, as the
        // first test shows.
        dialog(log).getDialog().findViewById(R.id.positive).performClick();
        Screens.waitFor(() -> true);
    }

    /** Picks a 40×30 image in the gallery that chooseGallery opened. */
    private static void pickFromGallery(BookingLog log) throws Exception {
        // The app starts a chooser with the GET_CONTENT intent inside it as EXTRA_INTENT, so the
        // result is delivered against the chooser.
        Intent chooser = shadowOf(log).getNextStartedActivityForResult().intent;
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // Registers a real 40×30 PNG under the picked uri, so the app can read the image through
        // the content resolver.
        shadowOf(log.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(log).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void aCommentWithAnImageIsSavedMailedAndShown() throws Exception {
        BookingLog log = openLogAsAdmin();
        // An empty comment: Agregar sends nothing and the booking keeps no entries.
        writeComment(log, "");
        log.findViewById(R.id.agregar_coment).performClick();
        Screens.waitFor(() -> true);
        assertEquals(0, backend.bookings.get(5001).getAsJsonArray("Entries").size());

        ((EditText) log.findViewById(R.id.comentarios)).setText("Recibida con un raspón en el cuadro");
        // The gallery asks to read storage, and opens once that is granted.
        chooseGallery(log);
        // The gallery first asks for READ_EXTERNAL_STORAGE; the grant is answered with that
        // request's own code.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(log).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        log.onRequestPermissionsResult(shadowOf(log).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        pickFromGallery(log);

        // A camera photo: the camera writes it where EXTRA_OUTPUT points.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Picks the camera this time through the dialog's negative button.
        log.findViewById(R.id.ajuntar_coment).performClick();
        dialog(log).getDialog().findViewById(R.id.negative).performClick();
        Screens.waitFor(() -> true);
        Intent capture = shadowOf(log).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The test plays the camera by writing a JPEG to the uri the app put in EXTRA_OUTPUT. The
        // result carries no data, because the photo is read from that uri.
        try (OutputStream photo = log.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        }
        shadowOf(log).receiveResult(capture, Activity.RESULT_OK, null);

        log.findViewById(R.id.agregar_coment).performClick();
        // One comment with two images: both uploads arrive and one mail goes out to the booking's
        // athlete address.
        Screens.waitFor(() -> backend.images.size() == 2 && backend.mailOutbox.size() == 1);
        assertEquals("atleta@correo.mx", backend.mailOutbox.get(0).get("To").getAsString());
        dialog(log).getDialog().findViewById(R.id.positive).performClick();
        RecyclerView entries = log.findViewById(R.id.booking_log_rv);
        Screens.waitFor(() -> entries.getChildCount() == 1);
        assertEquals("Recibida con un raspón en el cuadro",
                ((TextView) entries.getChildAt(0).findViewById(R.id.comments_ibl)).getText().toString());

        // Clicking the entry opens its detail, showing the text and both images.
        entries.getChildAt(0).performClick();
        ComentarioDetail detail = Screens.next(log, ComentarioDetail.class);
        Screens.waitFor(() -> detail.findViewById(R.id.comentario_tv) != null);
        assertEquals("Recibida con un raspón en el cuadro", ((TextView) detail.findViewById(R.id.comentario_tv)).getText().toString());
        RecyclerView images = detail.findViewById(R.id.imagenes_rv);
        Screens.waitFor(() -> images.getChildCount() == 2);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aFailedImageUploadIsToldAndNoMailGoesOut() throws Exception {
        // Granted up front, so the gallery opens without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BookingLog log = openLogAsAdmin();
        writeComment(log, "Llegó sin pedales");
        chooseGallery(log);
        pickFromGallery(log);
        // Only /api/UploadImage fails. The comment itself is still stored as one entry, but no
        // mail goes out and no progress dialog is left showing.
        try (AutoCloseable failing = Screens.serverAnswers("/api/UploadImage", 500)) {
            log.findViewById(R.id.agregar_coment).performClick();
            Screens.waitForToast("Existió un error al actualizar la información");
            // The sleep lets the failing upload return before the block closes and the backend
            // answers normally again.
            Thread.sleep(300);
            Screens.waitFor(() -> true);
        }
        assertEquals(1, backend.bookings.get(5001).getAsJsonArray("Entries").size());
        assertEquals(0, backend.mailOutbox.size());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof ProgressDialog && shown.isShowing());
        }
    }

    @Test
    public void aLogOpenedOfflineSendsItsCommentOnceOnline() throws Exception {
        StatusBooking status = BookingStatusTest.openAsAdmin();
        ConnectivityManager connectivity = (ConnectivityManager) status.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the log open offline, shown by the Sin conexión toast.
        // Restoring the saved network info then lets the comment go through.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        status.findViewById(R.id.bitacora_boton).performClick();
        BookingLog log = Screens.next(status, BookingLog.class);
        Screens.waitForToast("Sin conexión");
        shadowOf(connectivity).setActiveNetworkInfo(online);
        writeComment(log, "Sin señal al abrir");
        log.findViewById(R.id.agregar_coment).performClick();
        Screens.waitFor(() -> backend.bookings.get(5001).getAsJsonArray("Entries").size() == 1);
    }

    @Test
    public void logRowsAreShadedByTheirOwnPosition() throws Exception {
        // Two comments that another admin's device added.
        for (String text : new String[]{"Recibida", "Revisada"}) {
            // Adds comments straight through the API, so the log loads two entries it did not
            // create itself.
            AddBookingComment comment = new AddBookingComment();
            comment.setBookingID(5001);
            comment.setComment(text);
            comment.setResponsible(7);
            assertFalse(ServiceGenerator.createService(MyApiEndpointInterface.class).addBookingComment(comment).execute().body().getIsError());
        }
        RecyclerView entries = openLogAsAdmin().findViewById(R.id.booking_log_rv);
        Screens.waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 2);
        // Checks each row's shading against that row's own position in the list.
        Screens.rowsShadedByTheirOwnPosition(entries, R.id.item_ibl_cv);
    }
}
