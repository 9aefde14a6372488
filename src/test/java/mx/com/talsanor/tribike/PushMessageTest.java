/*
 * A data-only push message goes to the messaging service, built and created by Robolectric. The
 * test reads the notification posted under id 0 from the NotificationManager shadow. It then
 * launches MainEventsActivity with the intent wrapped by that notification's PendingIntent. It
 * checks that the activity stored the booking, user and store in SharedPreferencesUtils and
 * started BookingLog.
 */
package mx.com.talsanor.tribike;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import mx.com.talsanor.tribike.Firebase.MyFirebaseMessagingService;
import mx.com.talsanor.tribike.Utilities.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J17: a push message shows the "TBT" notification, whose intent opens the booking's log. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Before
    public void backend() throws Exception {
        Screens.freshStart();
    }

    @Test
    public void messageNotifiesAndItsIntentOpensTheBookingLog() throws Exception {
        Map<String, String> data = new HashMap<>();
        // The data values are strings; "7" and "5001" must come back below as the ints 7 and 5001.
        data.put("userID", "7");
        data.put("event", "Triatlón Valle de Bravo");
        data.put("store", "Ciclo Norte");
        data.put("message", "Tu bicicleta llegó al evento");
        data.put("bookingID", "5001");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("tribike", data, null));

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("TBT", shadowOf(notification).getContentTitle().toString());
        assertEquals("Tu bicicleta llegó al evento", shadowOf(notification).getContentText().toString());

        // getSavedIntent gives the Intent wrapped by the PendingIntent, so the activity can be
        // launched as a tap would.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        MainEventsActivity main = Robolectric.buildActivity(MainEventsActivity.class, opened).setup().get();
        SharedPreferencesUtils prefs = new SharedPreferencesUtils(main);
        assertEquals(5001, prefs.getBookingId());
        assertEquals(7, prefs.getUserId());
        assertEquals("Ciclo Norte", prefs.getStore());
        // Screens.next throws unless BookingLog was the last screen this activity started.
        Screens.next(main, BookingLog.class);
    }
}
