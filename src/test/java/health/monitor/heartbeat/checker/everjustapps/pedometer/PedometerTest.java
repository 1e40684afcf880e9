/*
 * Exercises the step counter's daily table through DailyDatabase, plus two chart axis formatters.
 * rows() renders each stored day as id:steps/cal/kms@date, so a single string comparison checks
 * every column. Insert and Update_tag take steps, kms and calories in that order. For example,
 * Update_tag(today, "300", "0.3", "12") reads back as 300/12/0.3.
 */
package health.monitor.heartbeat.checker.everjustapps.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PedometerTest {

    private static List<String> rows(DailyDatabase database) {
        List<String> rows = new ArrayList<>();
        for (DailyData data : database.getAllTagList()) {
            rows.add(data._id + ":" + data.steps + "/" + data.cal + "/" + data.kms + "@" + data.date);
        }
        return rows;
    }

    @Test
    public void dailyDatabaseStoresLooksUpUpdatesAndDeletesDays() {
        DailyDatabase database = new DailyDatabase(RuntimeEnvironment.getApplication());
        // add_new adds no row: after two calls and two inserts the table holds exactly two rows.
        database.add_new();
        assertEquals(0, rows(database).size());
        assertEquals(0, database.getLastId());
        database.add_new();

        long first = database.Insert("100", "0.1", "4");
        long second = database.Insert("250", "0.2", "10");
        String today = DailyDatabase.getDateTime();
        assertEquals(new SimpleDateFormat("MMMM dd, yyyy").format(Calendar.getInstance().getTime()), today);
        // The last row of the day wins
        assertEquals("250", database.Get_Steps_From_Date(today));
        assertEquals("10", database.Get_Calories_From_Date(today));
        // A date with no row gives null rather than a zero string, for steps and calories alike.
        assertNull(database.Get_Steps_From_Date("January 01, 1999"));
        assertNull(database.Get_Calories_From_Date("January 01, 1999"));

        // Update_tag changes every row of that date, so both rows read 300 while keeping their
        // ids.
        database.Update_tag(today, "300", "0.3", "12");
        assertEquals("[" + first + ":300/12/0.3@" + today + ", " + second + ":300/12/0.3@" + today + "]", rows(database).toString());
        // MoveToNext returns all rows with the id in column 0 and the first insert first.
        // LastRecord returns only the row with the newest id.
        Cursor all = database.MoveToNext();
        all.moveToFirst();
        assertEquals(first, all.getInt(0));
        assertEquals(2, all.getCount());
        Cursor last = database.LastRecord();
        assertEquals(1, last.getCount());
        last.moveToFirst();
        assertEquals(second, last.getInt(0));

        // After deleting the first row by id, getLastId reports the second.
        database.Delete_tag((int) first);
        assertEquals(1, rows(database).size());
        assertEquals(second, database.getLastId());
    }

    @Test
    public void dayAxisLabelsDaysOfThisYearAndRollsBackBeforeIt() {
        // The formatter is built with a null chart and formats without touching it. Values are
        // days of the current year, so 1 is Jan 1, 0 is Dec 31 of the year before, and -6 is Dec
        // 25.
        DayAxisValueFormatter formatter = new DayAxisValueFormatter(null);
        Calendar today = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("MMM d").format(today.getTime()), formatter.getFormattedValue(today.get(Calendar.DAY_OF_YEAR), null));
        assertEquals("Jan 1", formatter.getFormattedValue(1, null));
        assertEquals("Dec 31", formatter.getFormattedValue(0, null));
        assertEquals("Dec 25", formatter.getFormattedValue(-6, null));
    }

    @Test
    public void axisValuesAreWholeGroupedNumbers() {
        MyAxisValueFormatter formatter = new MyAxisValueFormatter();
        // Values are rounded to whole numbers with grouping: 12345.6 becomes 12,346 and 0.2
        // becomes 0.
        assertEquals("12,346", formatter.getFormattedValue(12345.6f, null));
        assertEquals("0", formatter.getFormattedValue(0.2f, null));
        assertEquals("1,234,567", formatter.getFormattedValue(1234567f, null));
    }
}
