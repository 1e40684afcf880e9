package health.monitor.heartbeat.checker.everjustapps.everjust;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import health.monitor.heartbeat.checker.everjustapps.R;

/**
 * Lets the user pick personalised or non-personalised ads. The choice is stored as int
 * "ads_const" in "pref_ads" (0 personalised, 1 not), where every screen's ad request reads it.
 */
public class ChangeConsent_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_consent);

        final SharedPreferences spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        RadioGroup radioGroup = findViewById(R.id.radioGroupConsent);
        // The current choice is checked before the listener is set, so opening saves nothing.
        radioGroup.check(spref.getInt("ads_const", 0) == 0 ? R.id.radioPersonalised : R.id.radioNonPersonalised);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                spref.edit().putInt("ads_const", checkedId == R.id.radioPersonalised ? 0 : 1).apply();
                finish();
            }
        });
    }
}
