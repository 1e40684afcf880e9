/*
 * Seeds the history table through HeartRate_DBAdapter, opens HistoryActivity with Robolectric and
 * reads back what it shows: the list, the no-data view, the AChartEngine chart and the average
 * marker. Each test first nulls the static HeartRateActivity.dbAdapter, because statics survive
 * between Robolectric tests while the application and its database are created anew. rows() reads
 * the list by binding every adapter position into a fresh view holder. That way the result does
 * not depend on which rows the RecyclerView has laid out.
 */
package health.monitor.heartbeat.checker.everjustapps.heartrate1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import health.monitor.heartbeat.checker.everjustapps.HeartRateActivity;
import health.monitor.heartbeat.checker.everjustapps.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Before
    public void freshProcess() {
        HeartRateActivity.dbAdapter = null;
    }

    /** Saves readings as the result screen does: "dd/MM/yyyy HH:mm a" and a bpm. */
    static void save(Object... dateAndBpm) {
        // Arguments alternate a date string and an Integer bpm. An odd count throws at
        // dateAndBpm[i + 1], and a non-Integer bpm throws ClassCastException.
        HeartRate_DBAdapter adapter = new HeartRate_DBAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        for (int i = 0; i < dateAndBpm.length; i += 2) {
            ContentValues values = new ContentValues();
            values.put("date", (String) dateAndBpm[i]);
            // Cycles measure_type through 0 to 4 by reading index: the first reading gets 0, the
            // second gets 1, and the sixth gets 0 again.
            values.put("measure_type", i / 2 % 5);
            values.put("feel_type", 1);
            values.put("additional_info", "");
            values.put("bpm", (Integer) dateAndBpm[i + 1]);
            adapter.insertTableData("history", values);
        }
    }

    private static HistoryActivity open() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Drains the main looper so anything the activity posted during setup has run before the
        // views are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Each row of the list as "header date|avg" or "bpm|date". */
    private static List<String> rows(HistoryActivity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.rvHistory);
        // Reads the activity's historyAdapter field directly, which works because the test shares
        // its package.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = activity.historyAdapter;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // createViewHolder plus bindViewHolder fill a holder off screen for every position, so
            // rows beyond the visible area are included too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            // A row with txtHeaderDate counts as a day header. Any other row must have the
            // heart-rate and date views, or getText throws NullPointerException.
            TextView header = row.findViewById(R.id.txtHeaderDate);
            rows.add(header != null
                    ? header.getText() + "|" + ((TextView) row.findViewById(R.id.txtHeaderAvg)).getText()
                    : ((TextView) row.findViewById(R.id.txtHeartRate_History)).getText() + "|" + ((TextView) row.findViewById(R.id.txtDateTime_History)).getText());
        }
        return rows;
    }

    @Test
    public void listsReadingsNewestFirstUnderADayHeaderWithItsAverage() {
        // Inserted out of order, the list still comes out newest day first and newest time first
        // within the day. The 17 Dec average (70 + 81) / 2 = 75.5 is shown as 75.
        save("17/12/2026 09:15 AM", 70, "16/12/2026 07:00 AM", 60, "17/12/2026 18:40 PM", 81);
        HistoryActivity activity = open();
        assertEquals("[17 Dec 2026|Avg 75 BPM, 81|17/12/2026 18:40 PM, 70|17/12/2026 09:15 AM, 16 Dec 2026|Avg 60 BPM, 60|16/12/2026 07:00 AM]",
                rows(activity).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.llNoData).getVisibility());
    }

    @Test
    public void theSameDayOfAnotherYearGetsItsOwnHeader() {
        // Both 31 Dec days share day and month, so only the year tells them apart, and 2026 comes
        // first. The average (70 + 75) / 2 = 72.5 shows as 72.
        save("31/12/2025 10:00 AM", 90, "31/12/2026 10:00 AM", 70, "31/12/2026 12:00 PM", 75);
        assertEquals("[31 Dec 2026|Avg 72 BPM, 75|31/12/2026 12:00 PM, 70|31/12/2026 10:00 AM, 31 Dec 2025|Avg 90 BPM, 90|31/12/2025 10:00 AM]",
                rows(open()).toString());
    }

    @Test
    public void anEmptyHistoryShowsTheNoDataView() {
        HistoryActivity activity = open();
        // With no rows, the list is empty, the no-data view shows and the average marker is
        // hidden.
        assertEquals(0, rows(activity).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearAvg).getVisibility());
    }

    @Test
    public void chartsTheTenLatestReadingsAndMarksTheirAverage() {
        List<Object> readings = new ArrayList<>();
        for (int day = 1; day <= 12; day++) {
            readings.add(String.format("%02d/11/2026 08:00 AM", day));
            // Days 1 and 2 get 200, and days 3 to 12 get 53 to 62. Only the ten latest are
            // charted, so the two 200s must not lift the average: 575 / 10 = 57.5, shown as 57.
            readings.add(day <= 2 ? 200 : 50 + day);
        }
        save(readings.toArray());
        HistoryActivity activity = open();
        LinearLayout chart = activity.findViewById(R.id.ll_chart);
        assertEquals(1, chart.getChildCount());
        assertTrue(chart.getChildAt(0) instanceof GraphicalView);
        // Y at index 0 is 62, the day-12 reading, so the series runs newest first.
        assertEquals(10, activity.dataSet.getSeriesAt(0).getItemCount());
        // Days 12 down to 3: 62 .. 53, average 57
        assertEquals(62.0, activity.dataSet.getSeriesAt(0).getY(0), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearAvg).getVisibility());
        assertEquals("57", ((TextView) activity.findViewById(R.id.txtAvgValue)).getText().toString());
    }

    @Test
    public void readingsAbove100RaiseTheScaleAndTheAverageMarkerStaysOnIt() {
        save("17/12/2026 09:15 AM", 150, "17/12/2026 10:15 AM", 130);
        HistoryActivity activity = open();
        // A reading above 100 raises the y-axis maximum to the highest reading, here 150.
        assertEquals(150, activity.multiRenderer.getYAxisMax(), 0);
        // The plot is 200 dp tall at the system density. At density 1 the marker for the average
        // 140 sits at 200 - 200 * 140 / 150 = 200 - 186 = 14 pixels from the top.
        int plot = (int) (200 * Resources.getSystem().getDisplayMetrics().density);
        assertEquals(plot - plot * 140 / 150, ((FrameLayout.LayoutParams) activity.findViewById(R.id.linearAvg).getLayoutParams()).topMargin);
    }

    @Test
    public void tappingAReadingOpensItReadOnly() {
        save("17/12/2026 09:15 AM", 70);
        HistoryActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvHistory);
        // Position 0 is the day header, so position 1 is the one reading.
        // findViewHolderForAdapterPosition returns null unless setup already laid the list out.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Result_activity1.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(Result_activity1.FROM_HISTORY, false));
        // HISTORY_DATA holds the reading as Gson JSON, decoded here back into HistoryData.
        HistoryData data = new Gson().fromJson(intent.getStringExtra(Result_activity1.HISTORY_DATA), HistoryData.class);
        assertEquals(70, data.getBpm());
        assertEquals("17/12/2026 09:15 AM", data.getDate());
    }
}
