package health.monitor.heartbeat.checker.everjustapps.pedometer;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Labels an x value as that day of the current year, for example "Dec 17". Values below 1 roll
 * back into the previous year.
 */
public class DayAxisValueFormatter implements IAxisValueFormatter {

    public DayAxisValueFormatter(BarChart chart) {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The axis may be null (XYMarkerView passes none), so only the value is used.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        calendar.add(Calendar.DAY_OF_YEAR, (int) value - 1);
        return new SimpleDateFormat("MMM d").format(calendar.getTime());
    }
}
