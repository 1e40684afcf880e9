package health.monitor.heartbeat.checker.everjustapps.heartrate1;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * State shared between the heart-rate screens.
 */
public class ConstantData {
    /**
     * The one pending page loader; a screen removes it from the old handler before posting anew.
     */
    public static Handler handler;
    public static Runnable finalizer;
    /**
     * Counts saves made while online.
     */
    public static int infocounter = 0;
    /**
     * The history's day header. HistoryActivity keys the day averages by this text, so it holds
     * the year.
     */
    public static SimpleDateFormat headerDateFormat = new SimpleDateFormat("dd MMM yyyy");

    /**
     * Returns midnight at the start of date's day, in milliseconds.
     */
    public static long getChosenDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
