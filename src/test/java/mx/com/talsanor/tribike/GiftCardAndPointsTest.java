/*
 * Exercises the gift card purchase form and the collection points map. The gift card tests fill
 * the GiftCard form through type and fillValidForm, click pay and wait for toasts, with
 * TestBilling.paid deciding whether the billing call succeeds. The points test reads the
 * activity's private mMap field by reflection to inspect its markers and camera. It then opens one
 * store's dialog from the list, checks the call and mail intents it starts, and checks that the
 * same dialog comes back after the activity is recreated.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import io.conekta.conektasdk.TestBilling;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 (gift card purchase, unpaid by the billing stand-in) and J9 (collection points). */
@RunWith(RobolectricTestRunner.class)
public class GiftCardAndPointsTest {

    @Before
    public void backend() throws Exception {
        Screens.freshStart();
    }

    private static void type(GiftCard g, int id, String text) {
        ((EditText) g.findViewById(id)).setText(text);
    }

    @Test
    public void giftCardChecksTheFormAndAnUnpaidCardIsRefused() throws Exception {
        MainEventsActivity main = Screens.launch();
        main.findViewById(R.id.tarjeta_regalo).performClick();
        GiftCard g = Screens.next(main, GiftCard.class);
        type(g, R.id.beneficiario_gc, "Ana");
        // With only the beneficiary filled, paying is refused by the form's own check.
        g.findViewById(R.id.pagar_boton_gc).performClick();
        Screens.waitForToast("Existe algún error, revise la información proporcionada.");

        fillValidForm(g);
        // Only digits and the point are kept from the label. 517.50 is the 500 amount times 1.035,
        // the same factor the booking card form shows.
        assertEquals("517.50", ((android.widget.TextView) g.findViewById(R.id.total_tv_gc)).getText().toString().replaceAll("[^0-9.]", ""));
        g.findViewById(R.id.pagar_boton_gc).performClick();
        Screens.waitForToast("Error al realizar compra");
        // An unpaid card leaves the form open.
        assertTrue(!g.isFinishing());
    }

    private static void fillValidForm(GiftCard g) {
        type(g, R.id.beneficiario_gc, "Ana María López");
        type(g, R.id.correo_b_gc, "ana@correo.mx");
        type(g, R.id.monto_gc, "500");
        type(g, R.id.tarjetah_gc, "Roberto Gómez");
        type(g, R.id.correo_th_gc, "roberto@correo.mx");
        type(g, R.id.telefono_gc, "5512345678");
        type(g, R.id.tarjeta_gc, "4242424242424242");
        type(g, R.id.cvc_gc, "123");
        type(g, R.id.expiracion_gc, "12/2030");
    }

    @Test
    public void paidGiftCardIsCreatedOnTheServiceAndTheScreenCloses() throws Exception {
        // Reset in the finally block, so a failing assertion cannot leave billing set to paid for
        // later tests.
        TestBilling.paid(true);
        try {
            MainEventsActivity main = Screens.launch();
            // The map screen, opened first, geocodes with its own base URL.
            main.findViewById(R.id.collection_points_tv_event_detail).performClick();
            GoogleMap map = ReflectionHelpers.getField(Screens.next(main, CollectionPoints.class), "mMap");
            // Both markers must be placed before the gift card screen opens, so the map's requests
            // are done before the purchase is sent.
            Screens.waitFor(() -> map.markers.size() == 2);
            main.findViewById(R.id.tarjeta_regalo).performClick();
            GiftCard g = Screens.next(main, GiftCard.class);
            fillValidForm(g);
            g.findViewById(R.id.pagar_boton_gc).performClick();
            // The success toast carries the gift card number returned by the service.
            Screens.waitForToast("Compra exitosa. Tarjeta de regalo: 4000-0000-0000-0001");
            assertTrue(g.isFinishing());
        } finally {
            TestBilling.paid(false);
        }
    }

    @Test
    public void collectionPointsAreGeocodedAndOpenTheirDialog() throws Exception {
        MainEventsActivity main = Screens.launch();
        main.findViewById(R.id.collection_points_tv_event_detail).performClick();
        // The controller is kept so the same activity can be recreated at the end of the test.
        ActivityController<CollectionPoints> screen = Robolectric.buildActivity(CollectionPoints.class,
                shadowOf(main).getNextStartedActivity()).setup();
        CollectionPoints points = screen.get();
        GoogleMap googleMap = ReflectionHelpers.getField(points, "mMap");
        ListView list = points.findViewById(R.id.collection_points_list);
        // The list holds three points but the map gets two markers, so not every point ends up on
        // the map.
        Screens.waitFor(() -> list.getAdapter().getCount() == 3 && googleMap.markers.size() == 2);
        assertEquals("Bici Centro", googleMap.markers.get(0).title);
        assertEquals(19.4326077, googleMap.markers.get(0).position.latitude, 1e-6);
        // The camera is expected at zoom level 4 after the markers are placed.
        assertEquals(4f, googleMap.camera.zoom, 0f);

        // Item 1 is the store checked after recreation, "Ciclo Norte".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Screens.waitFor(() -> points.getFragmentManager().findFragmentByTag("Details") != null);
        android.app.DialogFragment dialog = (android.app.DialogFragment) points.getFragmentManager().findFragmentByTag("Details");
        Screens.waitFor(() -> dialog.getView() != null);
        // Without the call permission, the number is called once the user grants it.
        dialog.getView().findViewById(R.id.llamar_tienda).performClick();
        // The call click first requests CALL_PHONE instead of starting a call.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(points).getLastRequestedPermission().requestedPermissions[0]);
        // Clearing earlier started activities makes the next read return only the call started
        // after the grant.
        shadowOf(points).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered with request code 1. Only then is an ACTION_CALL with the store's
        // number started.
        points.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(points).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:8187654321", call.getDataString());
        dialog.getView().findViewById(R.id.escribir_tienda).performClick();
        Intent mail = shadowOf(points).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail intent's subject comes from the email_subject string resource.
        assertEquals(points.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Turned, the screen shows the same store's dialog again.
        CollectionPoints turned = screen.recreate().get();
        // The restored dialog's view is created after recreation, so both the fragment and its
        // view are waited for before reading fields.
        Screens.waitFor(() -> turned.getFragmentManager().findFragmentByTag("Details") != null
                && turned.getFragmentManager().findFragmentByTag("Details").getView() != null);
        View shown = turned.getFragmentManager().findFragmentByTag("Details").getView();
        assertEquals("Ciclo Norte", ((TextView) shown.findViewById(R.id.nombre_tienda)).getText().toString());
        assertEquals("8187654321", ((TextView) shown.findViewById(R.id.telefono_tienda)).getText().toString());
    }
}
