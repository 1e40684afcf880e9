/*
 * Chart marker for calorie charts: it shows the highlighted entry's Y value, rounded to a whole
 * number, followed by "Calories Burned". It copies the bare number into a TextView supplied by the
 * caller. Unlike the step marker, no X label is written.
 */
package health.monitor.heartbeat.checker.everjustapps.pedometer;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import health.monitor.heartbeat.checker.everjustapps.R;

import java.text.DecimalFormat;

public class XYMarkerView_Cal extends MarkerView {
    private DecimalFormat format;
    private IAxisValueFormatter xAxisValueFormatter;
    private TextView tv, tvContent;

    public XYMarkerView_Cal(Context c, IAxisValueFormatter iAxisValueFormatter, TextView textView) {
        super(c, R.layout.custom_marker_view);
        this.format = new DecimalFormat("###");
        this.tvContent = findViewById(R.id.tvContent);
        this.xAxisValueFormatter = iAxisValueFormatter;
        this.tv = textView;
    }

    public void refreshContent(Entry e, Highlight highlight) {
        this.tvContent.setText(this.format.format(e.getY()) + " Calories Burned");
        // The external view gets only the number, for example "350", with no unit or X label.
        this.tv.setText(this.format.format(e.getY()));
        super.refreshContent(e, highlight);
    }

    public MPPointF getOffset() {
        // Integer division halves the width, so a 101-pixel-wide marker shifts left by 50.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
