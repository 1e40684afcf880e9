/*
 * Builds the app's fixed data and reads screen size. getDataColorBind pairs each color-blind test
 * plate drawable with the number that plate shows. getColorObject returns a fixed list of hex
 * color pairs. getWidthHeight reads the metrics of an activity's default display. Each call builds
 * and returns a new object, so callers can change the result without touching other callers or
 * later calls, and no state is kept between calls.
 */
package health.monitor.heartbeat.checker.everjustapps.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import health.monitor.heartbeat.checker.everjustapps.R;

import java.util.ArrayList;
import java.util.List;

/**
 * class to set data in the app
 */
public class Utils {

    /**
     * return data for Color Blind test: drawable image and the number it shows
     */
    public static List<ColorBlindObject> getDataColorBind(){
        // this method return drawable image
        List<ColorBlindObject> drawableList = new ArrayList<>();
        // The list holds 21 plates, in ascending order of number. Some numbers (2, 5, 6, 42, 57,
        // 74) appear on two different plates, so a shown number does not identify a single plate.
        // Only the drawable id does that. The second argument must match the number drawn on the
        // plate.
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo2,2)); // 2
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo2_2,2)); // 2
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo5,5)); //5
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo5_2,5)); //5
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo6,6)); //6
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo6_2,6)); //6
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo7,7)); //7
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo8,8)); //8
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo10,10)); //10
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo12,12)); //12
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo15,15)); //15
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo16,16)); //16
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo18,18)); //18
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo29,29)); //29
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo42,42)); //42
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo42_2,42)); //42
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo57,57)); //57
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo57_2,57)); //57
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo74,74)); //74
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo74_2,74)); //74
        drawableList.add(new ColorBlindObject(R.drawable.daltonismo96,96)); //96
        return drawableList;
    }

    /**
     * return list ob Object Color
     */
    public static List<ObjectColor> getColorObject(){
        // this method return list of color pairs
        List<ObjectColor> list = new ArrayList<>();
        // Each entry holds two hex color strings in #rrggbb form. The 21 pairs are grouped six,
        // six, six and three by the blank lines. List order is the only index a caller has into
        // these pairs.
        list.add(new ObjectColor("#b4c82e","#8d9d21"));
        list.add(new ObjectColor("#586310", "#3d440a"));
        list.add(new ObjectColor("#d5a511", "#896a0b"));
        list.add(new ObjectColor("#ea842a", "#b36621"));
        list.add(new ObjectColor("#d76703", "#a64f01"));
        list.add(new ObjectColor("#2ee915", "#24bf10"));

        list.add(new ObjectColor("#239b13","#239b50"));
        list.add(new ObjectColor("#11c9df", "#20b4c6"));
        list.add(new ObjectColor("#204fc6", "#1943ab"));
        list.add(new ObjectColor("#940af5", "#6b09b0"));
        list.add(new ObjectColor("#a00681", "#cd09a6"));
        list.add(new ObjectColor("#d54dba", "#a63f91"));

        list.add(new ObjectColor("#a63f3f","#9d1b1b"));
        list.add(new ObjectColor("#a74205", "#8f3803"));
        list.add(new ObjectColor("#366e78", "#186876"));
        list.add(new ObjectColor("#024956", "#022d56"));
        list.add(new ObjectColor("#372e85", "#57528c"));
        list.add(new ObjectColor("#ff38f8", "#c526bf"));

        list.add(new ObjectColor("#a900a3","#750071"));
        list.add(new ObjectColor("#ff0000", "#d00000"));
        list.add(new ObjectColor("#7b0404", "#641e1e"));
        return list;
    }

    /**
     * return the widthPixel and heightPixel of the screen in DisplayMetrics
     */
    public static DisplayMetrics getWidthHeight(Activity activity){
        // getMetrics fills the DisplayMetrics passed to it in place, so a fresh empty object is
        // created first and returned after filling. Its densityDpi can be passed to Converter's
        // methods. For example, 480 dpi divided by the 160 dpi reference gives a factor of 3, so
        // 10 dp becomes 30 pixels.
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(outMetrics);
        return outMetrics;
    }
}
