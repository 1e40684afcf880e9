/*
 * Checks the static plate and colour tables in Utils, the screen and unit conversions in Utils and
 * Converter, and how SquareFillView fills. Native graphics make the bitmaps hold real drawn
 * pixels.
 */
package health.monitor.heartbeat.checker.everjustapps.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;

import health.monitor.heartbeat.checker.everjustapps.R;
import health.monitor.heartbeat.checker.everjustapps.everjust.Privacy_Policy_activity;
import health.monitor.heartbeat.checker.everjustapps.heartrate1.SquareFillView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    @Test
    public void colourBlindPlatesAndColourPairs() {
        List<Integer> numbers = new ArrayList<>();
        for (ColorBlindObject plate : Utils.getDataColorBind()) {
            // Every plate's drawable must resolve. The numbers are compared in list order: 21
            // plates, some numbers appearing twice.
            assertNotNull(RuntimeEnvironment.getApplication().getDrawable(plate.drawable));
            numbers.add(plate.number);
        }
        assertEquals("[2, 2, 5, 5, 6, 6, 7, 8, 10, 12, 15, 16, 18, 29, 42, 42, 57, 57, 74, 74, 96]", numbers.toString());
        // Index 17 is the second 57 plate, whose drawable is daltonismo57_2.
        assertEquals(R.drawable.daltonismo57_2, Utils.getDataColorBind().get(17).drawable);

        List<ObjectColor> pairs = Utils.getColorObject();
        assertEquals(21, pairs.size());
        for (ObjectColor pair : pairs) {
            // parseColor throws IllegalArgumentException on a malformed string, so this loop
            // checks every colour in all 21 pairs.
            Color.parseColor(pair.color1);
            Color.parseColor(pair.color2);
        }
        assertEquals("#7b0404/#641e1e", pairs.get(20).color1 + "/" + pairs.get(20).color2);
    }

    @Test
    public void screenMetricsAndUnitConversions() {
        // Privacy_Policy_activity only serves as a host activity.
        Activity activity = Robolectric.buildActivity(Privacy_Policy_activity.class).setup().get();
        DisplayMetrics metrics = Utils.getWidthHeight(activity);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, metrics.widthPixels);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, metrics.heightPixels);

        // 300 px at 480 dpi is 300 / (480 / 160) = 100 dp.
        metrics.densityDpi = 480;
        assertEquals(100, Converter.getDpFromPixel(activity, metrics, 300));
        metrics.densityDpi = 240;
        // 15 dp at 240 dpi is 15 * 1.5 = 22.5, expected as 23.
        assertEquals(23, Converter.getPixelFromDp(activity, metrics, 15));
        metrics.xdpi = 254;
        // At 254 dpi, 10 cm is 10 / 2.54 inches, and 10 / 2.54 * 254 = 1000 px.
        assertEquals(1000f, Converter.getPixelFromCm(metrics, 10), 0.01f);
    }

    @Test
    public void squareFillRisesFromTheBottom() {
        SquareFillView view = new SquareFillView(RuntimeEnvironment.getApplication());
        view.setFillColor(Color.RED);
        view.setValue(30);
        // Measure and layout give the view its 10x100 size before it draws.
        view.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 10, 100);
        Bitmap bitmap = Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // With value 30 in a 100-pixel-tall view, rows 71 and 99 are red and row 69 is clear, so
        // the fill starts from the bottom edge.
        assertEquals(Color.RED, bitmap.getPixel(5, 71));
        assertEquals(Color.RED, bitmap.getPixel(5, 99));
        assertEquals(0, bitmap.getPixel(5, 69));
    }
}
