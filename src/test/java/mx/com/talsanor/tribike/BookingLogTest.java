package mx.com.talsanor.tribike;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J16: the booking log, a new comment with an image, and the comment's detail. */
@RunWith(RobolectricTestRunner.class)
public class BookingLogTest {
    private BackendServer backend;

    @Before
    public void bookingMadeOnThisDevice() throws Exception {
        backend = BookingStatusTest.oneBookingMade(Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static BookingLog openLogAsAdmin() throws Exception {
        StatusBooking status = BookingStatusTest.openAsAdmin();
        status.findViewById(R.id.bitacora_boton).performClick();
        BookingLog log = Screens.next(status, BookingLog.class);
        Screens.waitFor(() -> "Registrada".equals(((TextView) log.findViewById(R.id.description_status_booking)).getText().toString()));
        return log;
    }

    private static DialogFragment dialog(Activity activity) throws Exception {
        Screens.waitFor(() -> activity.getFragmentManager().findFragmentByTag("Dialogo") != null
                && ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Dialogo")).getDialog() != null);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("Dialogo");
    }

    @Test
    public void aCommentWithAnImageIsSavedMailedAndShown() throws Exception {
        BookingLog log = openLogAsAdmin();
        log.findViewById(R.id.nuevo_comentario_boton).performClick();
        Screens.waitFor(() -> log.findViewById(R.id.comentarios) != null);
        log.findViewById(R.id.agregar_coment).performClick();
        Screens.waitFor(() -> true);
        assertEquals(0, backend.bookings.get(5001).getAsJsonArray("Entries").size());

        ((EditText) log.findViewById(R.id.comentarios)).setText("Recibida con un raspón en el cuadro");
        log.findViewById(R.id.ajuntar_coment).performClick();
        dialog(log).getDialog().findViewById(R.id.positive).performClick();
        Screens.waitFor(() -> true);
        Intent chooser = shadowOf(log).getNextStartedActivityForResult().intent;
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(log.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(log).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        // A camera photo: the camera writes it where EXTRA_OUTPUT points.
        log.findViewById(R.id.ajuntar_coment).performClick();
        dialog(log).getDialog().findViewById(R.id.negative).performClick();
        Screens.waitFor(() -> true);
        Intent capture = shadowOf(log).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        try (OutputStream photo = log.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        }
        shadowOf(log).receiveResult(capture, Activity.RESULT_OK, null);

        log.findViewById(R.id.agregar_coment).performClick();
        Screens.waitFor(() -> backend.images.size() == 2 && backend.mailOutbox.size() == 1);
        assertEquals("atleta@correo.mx", backend.mailOutbox.get(0).get("To").getAsString());
        dialog(log).getDialog().findViewById(R.id.positive).performClick();
        RecyclerView entries = log.findViewById(R.id.booking_log_rv);
        Screens.waitFor(() -> entries.getChildCount() == 1);
        assertEquals("Recibida con un raspón en el cuadro",
                ((TextView) entries.getChildAt(0).findViewById(R.id.comments_ibl)).getText().toString());

        entries.getChildAt(0).performClick();
        ComentarioDetail detail = Screens.next(log, ComentarioDetail.class);
        Screens.waitFor(() -> detail.findViewById(R.id.comentario_tv) != null);
        assertEquals("Recibida con un raspón en el cuadro", ((TextView) detail.findViewById(R.id.comentario_tv)).getText().toString());
        RecyclerView images = detail.findViewById(R.id.imagenes_rv);
        Screens.waitFor(() -> images.getChildCount() == 2);
    }
}
