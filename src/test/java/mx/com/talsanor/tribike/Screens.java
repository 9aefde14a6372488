package mx.com.talsanor.tribike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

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

    /**
     * Until closed, the backend stand-in answers the path (e.g. "/api/GetServices") with the HTTP
     * status and no body, as a failing server would.
     */
    static AutoCloseable serverAnswers(String path, int status) {
        return serverAnswers(path, status, 0);
    }

    /** As serverAnswers(path, status), after a pause, as a slow server would. */
    static AutoCloseable serverAnswers(String path, int status, long afterMillis) {
        HttpServer server = ReflectionHelpers.getStaticField(BackendServer.class, "server");
        server.createContext(path, exchange -> {
            try {
                Thread.sleep(afterMillis);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        return () -> server.removeContext(path);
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

    /** The colour of a row's card, 0 for none. */
    static int shade(View row, int cardId) {
        Drawable background = row.findViewById(cardId).getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }

    /**
     * Recycles rows as a scrolled list does: a new row is created and bound to position 0, and
     * the first row shown is bound to position 1 and back to 0. Each card must be shaded for its
     * own position only: odd shaded, even not. The adapter needs two items or more.
     */
    @SuppressWarnings("unchecked")
    static void rowsShadedByTheirOwnPosition(RecyclerView list, int cardId) throws InterruptedException {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder created = adapter.createViewHolder(list, adapter.getItemViewType(0));
        int shaded = list.getContext().getColor(R.color.bckgrnd_card_me);
        adapter.bindViewHolder(created, 0);
        adapter.bindViewHolder(shown, 1);
        waitFor(() -> shade(shown.itemView, cardId) == shaded && shade(created.itemView, cardId) == 0);
        adapter.bindViewHolder(shown, 0);
        waitFor(() -> shade(shown.itemView, cardId) == 0);
    }
}
