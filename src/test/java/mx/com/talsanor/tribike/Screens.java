package mx.com.talsanor.tribike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.util.function.BooleanSupplier;

import mx.com.talsanor.tribike.Database_Models.DatabaseOperations;
import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the app's start, the next screen, and the paused main looper run until answers arrive. */
final class Screens {
    private Screens() {
    }

    /**
     * A test begins as a new app process with the backend stand-in at its seed data: the database
     * helper that DatabaseOperations keeps in a static field belongs to an earlier test's files,
     * and ButterKnife's click debouncing, static too, may still wait for an earlier test's looper.
     */
    static BackendServer freshStart() throws java.io.IOException {
        ReflectionHelpers.setStaticField(DatabaseOperations.class, "dataBaseTribike", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return BackendServer.start();
    }

    /** Starts the app as the launcher does: the manifest's launch intent. */
    static MainEventsActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (MainEventsActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** Creates the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void waitForToast(String text) throws InterruptedException {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError late) {
            throw new AssertionError("expected toast \"" + text + "\", last was \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the screen did not get there in time");
    }
}
