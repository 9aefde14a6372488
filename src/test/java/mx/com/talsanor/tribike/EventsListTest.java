/*
 * Checks the launcher's events list against a backend reset before each test: the rows shown, the
 * local cache, row shading, and how a server error, a slow answer and a missing network are
 * reported. Each test launches MainEventsActivity through Screens and then waits on the list or on
 * toasts, because the events load asynchronously.
 */
package mx.com.talsanor.tribike;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mx.com.talsanor.tribike.Database_Models.DatabaseOperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the events list from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class EventsListTest {

    @Before
    public void backend() throws Exception {
        Screens.freshStart();
    }

    @Test
    public void listsTheEventsWithDayAndMonthSwappedAndCachesThem() throws Exception {
        MainEventsActivity activity = Screens.launch();
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // Two rows come back. Their views are read only after both have been bound.
        Screens.waitFor(() -> list.getChildCount() == 2);

        TextView name = list.getChildAt(0).findViewById(R.id.event_name_iec);
        TextView date = list.getChildAt(0).findViewById(R.id.event_date_iec);
        assertEquals("Triatlón Valle de Bravo", name.getText().toString());
        assertEquals("12/5/2027", date.getText().toString());
        // Loading the list also stores each event in the local database, so event 102 can be read
        // back by id through DatabaseOperations.
        Cursor cached = DatabaseOperations.getInstance(activity).getEventoById("102");
        assertTrue(cached.moveToFirst());
        assertEquals("Ironman Cozumel", cached.getString(cached.getColumnIndex("nombre_evento")));
    }

    @Test
    public void listRowsAreShadedByTheirOwnPosition() throws Exception {
        MainEventsActivity activity = Screens.launch();
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        Screens.waitFor(() -> list.getChildCount() == 2);
        // The shading check is made on each row's contLayout view.
        Screens.rowsShadedByTheirOwnPosition(list, R.id.contLayout);
    }

    @Test
    public void aServerErrorStatusShowsHuboUnError() throws Exception {
        // The error answer applies only inside the try block and is replaced by the normal one
        // when it closes.
        try (AutoCloseable failing = Screens.serverAnswers("/api/GetEventsCalendar", 500)) {
            Screens.launch();
            Screens.waitForToast("Hubo un error");
        }
    }

    /** Leaving while a slow answer is on its way: the dialog goes, and the late answer reaches nothing. */
    @Test
    public void leavingWhileTheEventsLoadClosesTheProgressDialog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (AutoCloseable slow = Screens.serverAnswers("/api/GetEventsCalendar", 500, 700)) {
            ActivityController<MainEventsActivity> controller = Robolectric.buildActivity(MainEventsActivity.class,
                    context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
            // The progress dialog is the latest dialog right after setup, showing while the
            // request is pending.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog && progress.isShowing());
            // Running the full teardown has to dismiss the dialog at once, before any answer
            // arrives.
            controller.pause().stop().destroy();
            assertFalse(progress.isShowing());
            // The sleep gives the slow answer time to arrive after the activity is gone. The wait
            // then runs whatever that answer queued, before the final checks.
            Thread.sleep(1000);
            Screens.waitFor(() -> true);
            assertFalse(progress.isShowing());
            assertFalse(ShadowToast.showedToast("Hubo un error"));
        }
    }

    @Test
    public void offlineShowsSinConexion() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline. The toast is read right
        // after launch with no wait, so the check happens during startup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Screens.launch();
        assertEquals("Sin conexión", ShadowToast.getTextOfLatestToast());
    }
}
