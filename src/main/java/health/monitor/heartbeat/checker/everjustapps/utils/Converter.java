package health.monitor.heartbeat.checker.everjustapps.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * class for convert measurements units
 */
public class Converter {

    /**
     * return dp
     */
    public static int getDpFromPixel(Context context, DisplayMetrics displayMetrics, int pixel){
        // method convert to dp from pixel

        //The density specified for the actual display on which your application is displayed,
        // in dpi.
        int densityDpi = displayMetrics.densityDpi; // the actual density of the smartphone in dpi
        int referenceDensity = DisplayMetrics.DENSITY_MEDIUM; // the reference density is medium (160dpi)
        // The scale is densityDpi over 160. At 480 dpi it is 3.0, so 300 px gives 100 dp.
        // Math.round rounds to the nearest whole dp.
        int dp = Math.round(pixel/((float) densityDpi/referenceDensity));
        return dp;
    }

    /**
     * return pixel
     */
    public static int getPixelFromDp(Context context, DisplayMetrics displayMetrics, int dp){
        // method convert to pixel from dp
        int densityDpi = displayMetrics.densityDpi; // the actual density of the smartphone in dpi
        int referenceDensity = DisplayMetrics.DENSITY_MEDIUM; // the reference density is medium (160dpi)
        // At 240 dpi the scale is 1.5, so 15 dp gives 22.5, which Math.round turns into 23.
        int pixel = Math.round(((float) densityDpi/referenceDensity)*dp);
        return pixel;
    }

    /**
     * return pixel
     */
    public static float getPixelFromCm(DisplayMetrics displayMetrics, int cm){
        // method convert to pixel, 1 cm being 10 mm
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, cm * 10, displayMetrics);
    }

}
