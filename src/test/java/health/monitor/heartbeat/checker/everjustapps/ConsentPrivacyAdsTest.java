/*
 * Robolectric tests of the consent, privacy and ad wiring. The consent screen is reached through a
 * screen's change_consent menu item and built from the intent that click records. The choice is
 * then checked in the "pref_ads" preferences and in the ads_const that a freshly built
 * BarChart_Activity reads. The policy text is searched for in the view tree, and each listed
 * screen is checked for one AdView in its ad container. Preferences persist between builds within
 * a test, so the order of choices matters.
 */
package health.monitor.heartbeat.checker.everjustapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import health.monitor.heartbeat.checker.everjustapps.everjust.ChangeConsent_Activity;
import health.monitor.heartbeat.checker.everjustapps.everjust.Privacy_Policy_activity;
import health.monitor.heartbeat.checker.everjustapps.heartrate1.HistoryActivity;
import health.monitor.heartbeat.checker.everjustapps.heartrate1.Result_activity1;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentPrivacyAdsTest {

    private static ChangeConsent_Activity openConsentFrom(Activity screen) {
        // Robolectric only records the intent the menu click starts, so the helper builds the
        // target activity from that intent itself.
        shadowOf(screen).clickMenuItem(R.id.change_consent);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(ChangeConsent_Activity.class, intent).setup().get();
    }

    @Test
    public void theConsentChosenIsWhatTheNextScreenReads() {
        BarChart_Activity steps = Robolectric.buildActivity(BarChart_Activity.class).setup().get();
        // With no stored value, the default 0 applies, meaning personalised.
        assertEquals(0, steps.ads_const);
        ChangeConsent_Activity consent = openConsentFrom(steps);
        RadioGroup choice = consent.findViewById(R.id.radioGroupConsent);
        assertEquals(R.id.radioPersonalised, choice.getCheckedRadioButtonId());
        // Clicking the other radio fires the consent listener, which stores 1 and finishes the
        // screen.
        consent.findViewById(R.id.radioNonPersonalised).performClick();
        assertTrue(consent.isFinishing());
        // -1 as the default tells an absent key apart from a stored value, so this proves 1 was
        // written.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("pref_ads", 0).getInt("ads_const", -1));
        assertEquals(1, Robolectric.buildActivity(BarChart_Activity.class).setup().get().ads_const);

        // Opening from the history screen shows that its menu reaches the same screen and that the
        // earlier choice carried over.
        ChangeConsent_Activity again = openConsentFrom(Robolectric.buildActivity(HistoryActivity.class).setup().get());
        choice = again.findViewById(R.id.radioGroupConsent);
        assertEquals(R.id.radioNonPersonalised, choice.getCheckedRadioButtonId());
        again.findViewById(R.id.radioPersonalised).performClick();
        assertEquals(0, Robolectric.buildActivity(BarChart_Activity.class).setup().get().ads_const);
    }

    @Test
    public void privacyPolicyShowsTheTextAndCloses() {
        Privacy_Policy_activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        // Collects every view under the window whose text contains the phrase. Exactly one match
        // shows the policy text appears once.
        policy.getWindow().getDecorView().findViewsWithText(shown, "camera preview frames are read on your phone only", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        assertTrue(((TextView) shown.get(0)).getText().toString().contains("consent you choose"));
        policy.findViewById(R.id.arrow_back).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void eachScreenAddsTheBannerAndNoInterstitialHoldsBack() {
        // Each screen is built fresh; its ad container must hold exactly one child, and that child
        // must be an AdView.
        for (Class<? extends Activity> screen : new Class[]{HeartRateActivity.class, Result_activity1.class, HistoryActivity.class, BarChart_Activity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            RelativeLayout adView = activity.findViewById(R.id.adView);
            assertEquals(screen.getSimpleName(), 1, adView.getChildCount());
            assertTrue(adView.getChildAt(0) instanceof AdView);
        }
        Activity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Back on the history screen must finish it at once, with nothing shown first.
        history.onBackPressed();
        assertTrue(history.isFinishing());
    }
}
