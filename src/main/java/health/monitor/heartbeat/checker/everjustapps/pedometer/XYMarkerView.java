/*
 * Chart marker for MPAndroidChart that labels a highlighted entry with its Y value as a whole step
 * count. It also writes the X label and value into a TextView outside the marker. The caller
 * supplies both the X-axis formatter and that TextView.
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

/**
 * Custom implementation of the MarkerView.
 *
 */

public class XYMarkerView extends MarkerView {

    private TextView tvContent,tv;
    private IAxisValueFormatter xAxisValueFormatter;

    private DecimalFormat format;

    public XYMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter,TextView tv) {
        super(context, R.layout.custom_marker_view);

        // The "###" pattern prints no fraction digits or grouping, so a Y of 1234.6 shows as 1235.
        this.format = new DecimalFormat("###");
        this.tvContent = findViewById(R.id.tvContent);
        this.xAxisValueFormatter = xAxisValueFormatter;
        this.tv=tv;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        tvContent.setText(format.format(e.getY()) + " Steps");
        // The axis argument is passed as null, so the formatter must not depend on it; X "Mon"
        // with Y 1200 gives "Mon-1200".
        tv.setText(xAxisValueFormatter.getFormattedValue(e.getX(), null)+ "-" + format.format(e.getY()) );

        // The superclass call comes after the text is set so the marker is measured and laid out
        // with the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, centring it above
        // the point; a 100×40 marker gives (-50, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
