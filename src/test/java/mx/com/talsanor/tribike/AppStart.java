package mx.com.talsanor.tribike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.backend.BackendServer;

/**
 * The start command (README), not a test: it does the host's part. It starts the backend stand-in,
 * resolves the launch intent from the manifest, creates that activity under Robolectric, waits for
 * its first screen and prints what it shows, with a screenshot in target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        Screens.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The images come from the code's fixed image host, which this machine cannot reach: the
        // rows get Glide's error placeholder once the loads fail.
        Screens.waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.imageView_iec)).getDrawable() != null);

        System.out.println("== " + launcher.getSimpleName() + ": " + ((TextView) activity.findViewById(R.id.title_view_tv)).getText());
        for (int id : new int[]{R.id.events_tv_event_detail, R.id.collection_points_tv_event_detail, R.id.admin_tv_event_detail,
                R.id.my_bookings_tv, R.id.contacto_tv, R.id.tarjeta_regalo}) {
            System.out.println("menu: " + ((TextView) activity.findViewById(id)).getText());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("event: " + ((TextView) row.findViewById(R.id.event_name_iec)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.event_date_iec)).getText());
        }
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
