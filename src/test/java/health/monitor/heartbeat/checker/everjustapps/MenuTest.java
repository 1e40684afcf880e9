/*
 * Drives the options menu shared by two screens through Robolectric's ShadowActivity. Each item is
 * clicked, and the intent it started is taken from the shadow's queue and checked, first online
 * and then with no active network. checkMenu holds every assertion, so both tests run the
 * identical sequence. The order matters because each getNextStartedActivity call consumes one
 * intent. The offline null check only holds because the earlier clicks' intents were already
 * consumed.
 */
package health.monitor.heartbeat.checker.everjustapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import health.monitor.heartbeat.checker.everjustapps.everjust.ChangeConsent_Activity;
import health.monitor.heartbeat.checker.everjustapps.everjust.Privacy_Policy_activity;
import health.monitor.heartbeat.checker.everjustapps.heartrate1.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The options menu that the history and the steps screens share.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static void checkMenu(Class<? extends AppCompatActivity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // clickMenuItem reports whether the activity handled the item. Only the share item's
        // result is asserted.
        assertTrue(shadow.clickMenuItem(R.id.share));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT. Its text must end with the
        // store details query for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));

        shadow.clickMenuItem(R.id.rate);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), rate.getDataString());

        shadow.clickMenuItem(R.id.contact);
        // The contact item also goes through a chooser. Its inner intent must carry the e-mail
        // MIME type message/rfc822.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());

        shadow.clickMenuItem(R.id.privacy);
        assertEquals(Privacy_Policy_activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.change_consent);
        assertEquals(ChangeConsent_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Clearing the active network info simulates being offline. From here, share and rate must
        // show the toast and start nothing; contact, privacy and consent are not re-checked
        // offline.
        shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int item : new int[]{R.id.share, R.id.rate}) {
            // Resetting makes getTextOfLatestToast reflect this click only. Without it, the first
            // iteration's toast would also satisfy the second.
            ShadowToast.reset();
            shadow.clickMenuItem(item);
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadow.getNextStartedActivity());
        }

        // android.R.id.home is the action bar's up button, and it must finish the activity.
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyMenuSharesRatesMailsAndOpensPolicyAndConsent() {
        checkMenu(HistoryActivity.class);
    }

    @Test
    public void stepsMenuSharesRatesMailsAndOpensPolicyAndConsent() {
        checkMenu(BarChart_Activity.class);
    }
}
