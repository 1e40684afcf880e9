/*
 * Queries the package manager for the launcher activities of the app's own package and builds each
 * one through Robolectric's full setup lifecycle. After draining the main looper, it draws the
 * activity's decor view into an ARGB bitmap and writes that bitmap out as a PNG. It collects a
 * name=label string for each entry, then sorts and compares them at the end. So the test fails
 * when a launcher entry is added, removed or relabelled, and also when a screen cannot be laid out
 * or drawn.
 */
package health.monitor.heartbeat.checker.everjustapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import health.monitor.heartbeat.checker.everjustapps.pedometer.StepHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does: each MAIN/LAUNCHER activity of the manifest goes through its
 * lifecycle, and a PNG of its screen is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreensTest {

    @Test
    public void launchesEachLauncherActivityAndSavesItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Checks that Robolectric created the manifest's StepHelper as the application, so the
        // app's own Application code ran.
        assertTrue(app instanceof StepHelper);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<String> labels = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            String name = info.activityInfo.name;
            // Keeps the text after the last dot, so "...everjustapps.BarChart_Activity" becomes
            // "BarChart_Activity". A name with no dot gives lastIndexOf -1, and the +1 keeps the
            // whole name.
            labels.add(name.substring(name.lastIndexOf('.') + 1) + "=" + info.loadLabel(app.getPackageManager()));
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                    new Intent(main).setClassName(app, name)).setup().get();
            // Runs the tasks the activity posted during setup, so the capture shows their effect.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // createBitmap throws IllegalArgumentException for a zero width or height, so a decor
            // view that was never laid out fails here.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
            // Creates target/screens on the first run. The result is ignored because an existing
            // folder is fine.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality value of 100 has no effect on PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            assertTrue(png.length() > 0);
        }
        // Sorting makes the comparison independent of the order queryIntentActivities returns.
        Collections.sort(labels);
        assertEquals("[BarChart_Activity=Steps, HeartRateActivity=Heart Rate]", labels.toString());
    }
}
