/*
 * Robolectric tests click the header entries of the main events, event detail and
 * collection-points screens, and the contact form's buttons. They check each click's effect
 * through the activity shadow's queue of started intents. Each test resets the app and backend
 * with Screens.freshStart and starts through the launcher intent. Screens.waitFor then runs the
 * paused main looper until a condition holds. getNextStartedActivity removes the intent it
 * returns, so each click is followed by one read.
 */
package mx.com.talsanor.tribike;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3: the collapsing header's menu and the contact module. */
@RunWith(RobolectricTestRunner.class)
public class HeaderAndContactTest {

    @Before
    public void backend() throws Exception {
        Screens.freshStart();
    }

    @Test
    public void optionsButtonTogglesTheBarAndEntriesOpenTheirScreens() throws Exception {
        MainEventsActivity main = Screens.launch();
        // A condition that is already true still idles the main looper once, so work posted during
        // launch runs before the state is read.
        Screens.waitFor(() -> true);
        // The starting state is recorded, not assumed, so the test holds whether the bar opens
        // collapsed or expanded.
        boolean before = main.expanded;
        main.findViewById(R.id.optionsButton).performClick();
        Screens.waitFor(() -> main.expanded != before);
        main.findViewById(R.id.optionsButton).performClick();
        Screens.waitFor(() -> main.expanded == before);

        // The two arrays pair up by index: a click on entries[i] must start screens[i].
        int[] entries = {R.id.collection_points_tv_event_detail, R.id.admin_tv_event_detail, R.id.my_bookings_tv, R.id.tarjeta_regalo};
        Class<?>[] screens = {CollectionPoints.class, LogIn.class, EventNStoreDetail.class, GiftCard.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // Idling once lets a click that posts its work still queue its intent before it is
            // read.
            Screens.waitFor(() -> true);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        // The event detail's header starts collapsed, so the first tap opens it.
        EventDetailActivity detail = BookingFlowTest.openFirstEvent();
        AppBarLayout bar = detail.findViewById(R.id.app_bar_detail);
        // A negative top means the bar is scrolled up, that is, collapsed.
        assertTrue(bar.getTop() < 0);
        detail.findViewById(R.id.optionsButton).performClick();
        // One second of looper time lets the expand animation finish before the offset is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, bar.getTop());
    }

    @Test
    public void contactFormChecksItsFieldsThenSendsMailCallsAndOpensTheSite() throws Exception {
        // CALL_PHONE is granted before launch, since ACTION_CALL, checked below, is a
        // permission-protected action.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainEventsActivity main = Screens.launch();
        main.findViewById(R.id.contacto_tv).performClick();
        // The form is shown once its name field is in the view tree; the title check below
        // confirms the header switched with it.
        Screens.waitFor(() -> main.findViewById(R.id.name_cm) != null);
        assertEquals(main.getString(R.string.contact_tv), ((TextView) main.findViewById(R.id.title_view_tv)).getText().toString());

        // With every field empty, the first complaint is the missing name.
        main.findViewById(R.id.email_button).performClick();
        Screens.waitForToast("Debe llenar el nombre");
        ((EditText) main.findViewById(R.id.name_cm)).setText("Laura Pérez");
        ((EditText) main.findViewById(R.id.correo_cm)).setText("laura@");
        // The name is now filled, so the malformed address "laura@" gives the email_incorrecto
        // toast.
        main.findViewById(R.id.email_button).performClick();
        Screens.waitForToast(main.getString(R.string.email_incorrecto));
        ((EditText) main.findViewById(R.id.correo_cm)).setText("laura@correo.mx");
        ((EditText) main.findViewById(R.id.telefono_cm)).setText("5512345678");
        ((EditText) main.findViewById(R.id.asunto_cm)).setText("Horarios");
        main.findViewById(R.id.email_button).performClick();
        Screens.waitFor(() -> true);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String shown = ((TextView) main.findViewById(R.id.email_tbt)).getText().toString();
        // The recipient is whatever address the form shows, not a fixed string.
        assertArrayEquals(new String[]{shown}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is the email_subject string, then ": ", then the subject field, giving "…:
        // Horarios".
        assertEquals(main.getString(R.string.email_subject) + ": Horarios", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body joins name, email and phone with newlines; the subject field is not in it.
        assertEquals("Laura Pérez\nlaura@correo.mx\n5512345678", mail.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.phone_button).performClick();
        Screens.waitFor(() -> true);
        assertEquals(Intent.ACTION_CALL, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.url_tbt).performClick();
        Screens.waitFor(() -> true);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        main.findViewById(R.id.backButton).performClick();
        // Back removes the form, and the header returns to the events title with the contact entry
        // visible.
        Screens.waitFor(() -> main.findViewById(R.id.name_cm) == null);
        assertEquals(main.getString(R.string.events_tv_event_detail), ((TextView) main.findViewById(R.id.title_view_tv)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.contacto_tv).getVisibility());
    }

    @Test
    public void collectionPointsHeaderEntriesWorkThroughTheLayoutsOnClick() throws Exception {
        MainEventsActivity main = Screens.launch();
        main.findViewById(R.id.collection_points_tv_event_detail).performClick();
        // Screens.next throws an AssertionError unless CollectionPoints was the last screen main
        // started.
        CollectionPoints points = Screens.next(main, CollectionPoints.class);
        int[] entries = {R.id.admin_tv_event_detail, R.id.my_bookings_tv, R.id.tarjeta_regalo};
        Class<?>[] screens = {LogIn.class, EventNStoreDetail.class, GiftCard.class};
        for (int i = 0; i < entries.length; i++) {
            points.findViewById(entries[i]).performClick();
            // The intent is read right after the click with no looper run, so these entries must
            // start their screens within the click itself.
            assertEquals(screens[i].getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
        }
        points.findViewById(R.id.contacto_tv).performClick();
        Screens.waitFor(() -> points.findViewById(R.id.name_cm) != null);
        points.findViewById(R.id.backButton).performClick();
        Screens.waitFor(() -> points.findViewById(R.id.name_cm) == null);
        assertEquals(View.VISIBLE, points.findViewById(R.id.contacto_tv).getVisibility());
    }
}
