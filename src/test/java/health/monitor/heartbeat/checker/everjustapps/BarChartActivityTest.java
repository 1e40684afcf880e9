/*
 * Robolectric tests of the step chart screen. Before each test the pedometer database gets today's
 * row through DailyDatabase, plus a second row three days back written directly with SQLite. Each
 * test opens BarChart_Activity, lets the main looper run its queued work, then reads bar entries
 * or the date and value labels. Expected x values are days of the year, computed from the current
 * Calendar instead of fixed dates, so the tests follow the day they run on.
 */
package health.monitor.heartbeat.checker.everjustapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import health.monitor.heartbeat.checker.everjustapps.pedometer.DailyDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarChartActivityTest {

    /**
     * Formats the day offset days from now. Negative offsets reach back, and Calendar.add carries
     * across the start of a year.
     */
    private static String day(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /** Today's steps as the pedometer stores them, and an earlier day's row. */
    @Before
    public void storeSteps() {
        DailyDatabase database = new DailyDatabase(RuntimeEnvironment.getApplication());
        database.add_new();
        // The step count is passed first and the calorie count third, matching the week test's
        // expectation of 1200 steps and 48 calories for today.
        database.Insert("1200", "0.9", "48");
        database.DB_Close();
        // Opens the same file by its database path with flag 0, read-write, to add a row for a
        // past day, since the Insert call above is given no date.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("PEDOMETER").getPath(), null, 0);
        ContentValues values = new ContentValues();
        values.put("Steps", "800");
        values.put("cal", "32");
        values.put("kms", "0.6");
        // The stored date uses the long month-name pattern, unlike the short pattern the screen
        // shows in its date label.
        values.put("date", day(-3, "MMMM dd, yyyy"));
        db.insert("DailyPedo", null, values);
        db.close();
    }

    private static BarChart_Activity open() {
        BarChart_Activity activity = Robolectric.buildActivity(BarChart_Activity.class).setup().get();
        // Idling runs tasks queued on the main looper during setup, so chart data exists before
        // the tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> bars(BarChart chart) {
        List<String> bars = new ArrayList<>();
        // Reads only the first data set and turns each entry into "x=y" with both truncated to
        // int, so the checks compare day of year and whole values.
        for (BarEntry entry : chart.getData().getDataSetByIndex(0).getValues()) {
            bars.add((int) entry.getX() + "=" + (int) entry.getY());
        }
        return bars;
    }

    private static String text(BarChart_Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void weekShowsTheTenDaysUpToToday() {
        BarChart_Activity activity = open();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        List<String> expected = new ArrayList<>();
        // Ten bars run from today-9 to today: 1200 for today, 800 three days back, and 0 for days
        // with no row. For example, with today as day 100 the list runs 91=0, then 97=800, then
        // 100=1200.
        for (int x = today - 9; x <= today; x++) {
            expected.add(x + "=" + (x == today ? 1200 : x == today - 3 ? 800 : 0));
        }
        assertEquals(expected, bars(activity.mChart_week_steps));
        // The calorie chart shares the x values, so swapping 1200 for 48 and 800 for 32 turns the
        // step expectation into the calorie one.
        assertEquals(expected.toString().replace("1200", "48").replace("800", "32"), bars(activity.mChart_week_calories).toString());
        assertEquals(day(-9, "MMM dd, yyyy") + " - " + day(0, "MMM dd, yyyy"), text(activity, R.id.txt_dateinfo));
        assertEquals(View.GONE, activity.mChart_month_steps.getVisibility());
    }

    @Test
    public void monthShowsThirtyOneDaysFromTheFirst() {
        BarChart_Activity activity = open();
        // Clicking the month label switches the visible charts from the week pair to the month
        // pair.
        activity.findViewById(R.id.month_txt).performClick();
        assertEquals(View.GONE, activity.mChart_week_steps.getVisibility());
        assertEquals(View.VISIBLE, activity.mChart_month_calories.getVisibility());
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DATE, 1);
        // Bars start at the first of the month's day of year and always number 31, whatever the
        // month's length, so the last x is first+30.
        int x = first.get(Calendar.DAY_OF_YEAR);
        List<String> bars = bars(activity.mChart_month_steps);
        assertEquals(31, bars.size());
        assertEquals(x, Integer.parseInt(bars.get(0).split("=")[0]));
        assertEquals(x + 30, Integer.parseInt(bars.get(30).split("=")[0]));
        int today = Calendar.getInstance().get(Calendar.DATE);
        // Index 0 is the 1st of the month, so index today-1 is today's bar.
        assertEquals("1200", bars.get(today - 1).split("=")[1]);
        assertEquals(new SimpleDateFormat("MMM dd, yyyy").format(first.getTime()), text(activity, R.id.txt_dateinfo).split(" - ")[0]);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, let the chart treat it as a tap on the
        // bar under that point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappingABarShowsItsDayAndValue() {
        BarChart_Activity activity = open();
        BarChart steps = activity.mChart_week_steps;
        // The last of ten bars is today's
        tap(steps, steps.getWidth() * 0.95f, steps.getHeight() / 2f);
        assertEquals(day(0, "MMM d") + "-1200", text(activity, R.id.txt_steps));
        // About two thirds across ten bars lands on the seventh bar, index 6, which is three days
        // before today's index 9.
        tap(steps, steps.getWidth() * 0.65f, steps.getHeight() / 2f);
        assertEquals(day(-3, "MMM d") + "-800", text(activity, R.id.txt_steps));
        BarChart calories = activity.mChart_week_calories;
        tap(calories, calories.getWidth() * 0.95f, calories.getHeight() / 2f);
        // The calorie label shows only the value, with no day text.
        assertEquals("48", text(activity, R.id.txt_calories));
    }
}
