// Stand-in for MPAndroidChart's BarChart, written from this app's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends View, whereas the library's BarChart is a ViewGroup through BarLineChartBase and Chart.
 * This class draws only bars, x labels and the marker: no axis lines, grid, legend, description or
 * values.
 */
public class BarChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Bar> bars = new ArrayList<>();
    private BarData data;
    private MarkerView marker;
    private float maxY;
    private float minX;
    private int slots;
    private int selected = -1;

    private static class Bar {
        BarEntry entry;
        int dataSetIndex;
        int color;
    }

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public BarData getData() {
        return data;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void notifyDataSetChanged() {
        bars.clear();
        selected = -1;
        maxY = 0;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            List<BarEntry> values = set.getValues();
            for (int i = 0; i < values.size(); i++) {
                Bar bar = new Bar();
                bar.entry = values.get(i);
                bar.dataSetIndex = s;
                bar.color = set.getColor(i);
                bars.add(bar);
                maxY = Math.max(maxY, bar.entry.getY());
            }
        }
        bars.sort((a, b) -> Float.compare(a.entry.getX(), b.entry.getX()));
        // One slot per whole x from the smallest to the largest: a missing x leaves a gap
        minX = bars.isEmpty() ? 0 : bars.get(0).entry.getX();
        slots = bars.isEmpty() ? 0 : slotOf(bars.get(bars.size() - 1)) + 1;
        maxY *= 1 + axisLeft.getSpaceTop() / 100f;
        invalidate();
    }

    /**
     * Only redraws; the library animates bar heights over the given duration.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * Always false; the library returns the flag set through setAutoScaleMinMaxEnabled.
     */
    public boolean isAutoScaleMinMaxEnabled() {
        return false;
    }

    /**
     * Ignored here, like the other setters below; the library stores each flag and draws by it.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    private int slotOf(Bar bar) {
        return Math.round(bar.entry.getX() - minX);
    }

    private float slotWidth() {
        return getWidth() / (float) slots;
    }

    private float plotBottom() {
        return getHeight() - 1.5f * xAxis.getTextSize() * getResources().getDisplayMetrics().density;
    }

    private float barTop(int i) {
        float y = Math.max(0, bars.get(i).entry.getY());
        return plotBottom() * (maxY > 0 ? 1 - y / maxY : 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bars.isEmpty()) {
            return;
        }
        float slot = slotWidth();
        float gap = slot * (1 - data.getBarWidth()) / 2;
        IAxisValueFormatter formatter = xAxis.getValueFormatter();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().density);
        for (int i = 0; i < bars.size(); i++) {
            Bar bar = bars.get(i);
            int s = slotOf(bar);
            paint.setColor(bar.color);
            canvas.drawRect(s * slot + gap, barTop(i), (s + 1) * slot - gap, plotBottom(), paint);
        }
        if (formatter != null) {
            paint.setColor(xAxis.getTextColor());
            // Every n-th slot, n the smallest that keeps to the label count
            int every = (slots + xAxis.getLabelCount() - 1) / xAxis.getLabelCount();
            for (int s = 0; s < slots; s += every) {
                String label = formatter.getFormattedValue(minX + s, xAxis);
                canvas.drawText(label, (s + 0.5f) * slot, getHeight() - paint.descent(), paint);
            }
        }
        if (marker != null && selected >= 0) {
            MPPointF offset = marker.getOffset();
            canvas.save();
            // Kept inside the chart's bounds
            float left = Math.min((slotOf(bars.get(selected)) + 0.5f) * slot + offset.x, getWidth() - marker.getWidth());
            canvas.translate(Math.max(0, left), Math.max(0, barTop(selected) + offset.y));
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Selects a bar on ACTION_UP only, with no drag, zoom or fling; the library handles those
     * gestures through its touch listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        selected = -1;
        if (!bars.isEmpty() && event.getY() <= plotBottom()) {
            float slot = slotWidth();
            int i = (int) (event.getX() / slot);
            float inSlot = event.getX() - i * slot;
            float gap = slot * (1 - data.getBarWidth()) / 2;
            for (int b = 0; b < bars.size(); b++) {
                if (slotOf(bars.get(b)) == i && inSlot >= gap && inSlot <= slot - gap) {
                    selected = b;
                }
            }
        }
        if (selected >= 0 && marker != null) {
            Bar bar = bars.get(selected);
            Highlight highlight = new Highlight(bar.entry.getX(), bar.entry.getY(), bar.dataSetIndex);
            marker.refreshContent(bar.entry, highlight);
        }
        invalidate();
        return true;
    }
}
