/*
 * Opens Result_activity1 through Robolectric in one of two ways: with a BPM extra, as a fresh
 * measurement, or with a history reading, read-only. It then checks the readout, the band arrow
 * and dot padding that set_arrow drives, the save path into the history table, and both back
 * controls. fillIn puts the form into a known state that the save tests read back from the stored
 * row. HeartRateActivity.dbAdapter is nulled before each test because statics outlive
 * Robolectric's per-test application. The save tests then read through that same static, which
 * saving must have set.
 */
package health.monitor.heartbeat.checker.everjustapps.heartrate1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import health.monitor.heartbeat.checker.everjustapps.HeartRateActivity;
import health.monitor.heartbeat.checker.everjustapps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @Before
    public void freshProcess() {
        HeartRateActivity.dbAdapter = null;
    }

    private static Result_activity1 open(Intent intent) {
        return Robolectric.buildActivity(Result_activity1.class, intent).setup().get();
    }

    private static Result_activity1 openWithBpm(int bpm) {
        return open(new Intent(RuntimeEnvironment.getApplication(), Result_activity1.class).putExtra(Result_activity1.BPM, bpm));
    }

    private static String text(Result_activity1 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBpmWithItsBandArrowAndDots() {
        Result_activity1 activity = openWithBpm(75);
        // The readout carries a leading space, and the progress bar takes the bpm as its progress.
        assertEquals(" 75", text(activity, R.id.txtHeartRate_Result));
        assertEquals(75, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        // A bpm of 75 lies in the middle band, so only img_arrow2 is visible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_arrow1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_arrow2).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_arrow3).getVisibility());
        // set_arrow(75) is 50, 50 / 3 = 16, one dot per step after the first
        assertEquals("...............", text(activity, R.id.txt2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void setArrowPlacesEachBpmWithinItsBand() {
        // At bpm 0 the low band's arrow shows with no padding dots in txt1.
        Result_activity1 activity = openWithBpm(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_arrow1).getVisibility());
        assertEquals("", text(activity, R.id.txt1));
        // Each pair is a bpm and its expected set_arrow result. The value drops sharply at band
        // edges: 60 gives 91 but 61 gives 3, and 90 gives 86 but 91 gives 5. 150 gives the same 90
        // as 108, and -6 gives -10.
        int[][] cases = {{30, 50}, {50, 83}, {55, 91}, {60, 91}, {61, 3}, {89, 96}, {90, 86}, {91, 5}, {100, 50}, {108, 90}, {150, 90}, {-6, -10}};
        for (int[] c : cases) {
            assertEquals("bpm " + c[0], c[1], activity.set_arrow(c[0]));
        }
        Result_activity1 high = openWithBpm(108);
        View arrow = high.findViewById(R.id.img_arrow3);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        // set_arrow(108) is 90 and 90 / 3 = 30, so txt3 holds 29 dots.
        assertEquals(29, text(high, R.id.txt3).length());
        // The 29 dots leave the arrow room inside its band
        assertTrue(arrow.getWidth() > 0 && arrow.getRight() <= ((View) arrow.getParent()).getWidth());
    }

    private static Result_activity1 fillIn() {
        Result_activity1 activity = openWithBpm(72);
        // Tapping resting selects it, so its image switches to resting_hr_icon1 while general
        // keeps general_icon. getCreatedFromResId tells which resource each drawable came from.
        activity.findViewById(R.id.imgResting).performClick();
        assertEquals(R.drawable.resting_hr_icon1, shadowOf(((ImageView) activity.findViewById(R.id.imgResting)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.general_icon, shadowOf(((ImageView) activity.findViewById(R.id.imgGeneral)).getDrawable()).getCreatedFromResId());
        ((RadioButton) activity.findViewById(R.id.radioFeel3)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edtAdditionalInfo)).setText(" after the stairs ");
        return activity;
    }

    @Test
    public void saveStoresTheReadingAndOpensTheHistoryWhenOnline() {
        Result_activity1 activity = fillIn();
        activity.findViewById(R.id.result_save).performClick();
        assertEquals("Data Saved", ShadowToast.getTextOfLatestToast());
        Cursor cursor = HeartRateActivity.dbAdapter.execQuery("SELECT * from history", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(72, cursor.getInt(cursor.getColumnIndex("bpm")));
        assertEquals(1, cursor.getInt(cursor.getColumnIndex("measure_type")));
        assertEquals(2, cursor.getInt(cursor.getColumnIndex("feel_type")));
        assertEquals("after the stairs", cursor.getString(cursor.getColumnIndex("additional_info")));
        cursor.close();
        // Online, saving goes on to HistoryActivity.
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveOfflineStoresTheReadingAndStays() {
        Result_activity1 activity = fillIn();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(ConnectivityManager.class);
        // A null active network simulates being offline. The reading is still saved, but nothing
        // starts and the screen stays open.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.result_save).performClick();
        assertEquals("Data Saved", ShadowToast.getTextOfLatestToast());
        Cursor cursor = HeartRateActivity.dbAdapter.execQuery("SELECT bpm from history", null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aReadingFromTheHistoryIsShownReadOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Result_activity1.class)
                .putExtra(Result_activity1.FROM_HISTORY, true)
                .putExtra(Result_activity1.HISTORY_DATA, "{\"id\":4,\"date\":\"16/12/2026 07:00 AM\",\"measure_type\":3,\"feel_type\":4,\"additional_info\":\"stairs \",\"bpm\":95}");
        Result_activity1 activity = open(intent);
        assertEquals(" 95", text(activity, R.id.txtHeartRate_Result));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_arrow3).getVisibility());
        EditText notes = activity.findViewById(R.id.edtAdditionalInfo);
        assertEquals("stairs", notes.getText().toString());
        // A null key listener makes the EditText uneditable.
        assertNull(notes.getKeyListener());
        assertEquals(3, ((Spinner) activity.findViewById(R.id.spinner1)).getSelectedItemPosition());
        RadioGroup feelings = activity.findViewById(R.id.radioGroupFeeling);
        assertEquals(R.id.radioFeel5, feelings.getCheckedRadioButtonId());
        for (int i = 0; i < feelings.getChildCount(); i++) {
            assertFalse(feelings.getChildAt(i).isEnabled());
        }
        // Without click listeners, a past reading can neither change its measure type nor be saved
        // again.
        assertFalse(activity.findViewById(R.id.imgGeneral).hasOnClickListeners());
        assertFalse(activity.findViewById(R.id.spinner1).isEnabled());
        assertFalse(activity.findViewById(R.id.result_save).hasOnClickListeners());
    }

    @Test
    public void backAndTheBackArrowClose() {
        Result_activity1 activity = openWithBpm(72);
        activity.findViewById(R.id.arrow_back).performClick();
        assertTrue(activity.isFinishing());
        // A second instance is needed because the first is already finishing.
        Result_activity1 other = openWithBpm(72);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
