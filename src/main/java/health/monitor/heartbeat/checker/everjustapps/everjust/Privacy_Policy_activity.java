/*
 * A single-screen activity that only inflates its layout in onCreate and wires one click listener.
 * It reads and writes no preferences or database state.
 */
package health.monitor.heartbeat.checker.everjustapps.everjust;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import health.monitor.heartbeat.checker.everjustapps.R;

/**
 * Shows the app's privacy policy; the back arrow closes it.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        findViewById(R.id.arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish ends this activity and returns to whatever screen started it. The tests
                // check isFinishing right after clicking the arrow.
                finish();
            }
        });
    }
}
