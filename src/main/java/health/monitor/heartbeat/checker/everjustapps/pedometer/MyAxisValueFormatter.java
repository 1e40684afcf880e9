/*
 * Formats MPAndroidChart axis labels as whole numbers with thousands grouping, so 12345.6 is shown
 * as 12,346.
 */
package health.monitor.heartbeat.checker.everjustapps.pedometer;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyAxisValueFormatter() {
        // No fraction digits, and half-even rounding turns 2.5 into "2". The grouping symbol comes
        // from the default locale.
        mFormat = new DecimalFormat("###,###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
