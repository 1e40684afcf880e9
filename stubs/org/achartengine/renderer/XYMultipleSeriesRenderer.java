// Stand-in for AChartEngine's XYMultipleSeriesRenderer, written from this app's callers.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> renderers = new ArrayList<>();
    // Read by the chart when drawing.
    public float barWidth;
    /**
     * These default to 0 and are never derived from the data; AChartEngine computes any unset
     * range from the series.
     */
    public double xMin, xMax, yMin, yMax;
    /**
     * Both start false; in AChartEngine axes are shown by default.
     */
    public boolean applyBackground, showAxes;
    public int backgroundColor, marginsColor, xAxisColor, yAxisColor;
    public int[] margins = {0, 0, 0, 0};

    public void setBarWidth(float w) { barWidth = w; }
    public void setXAxisMin(double v) { xMin = v; }
    public void setXAxisMax(double v) { xMax = v; }
    public void setYAxisMin(double v) { yMin = v; }
    public void setYAxisMax(double v) { yMax = v; }
    public double getYAxisMax() { return yMax; }
    public void setApplyBackgroundColor(boolean b) { applyBackground = b; }
    public void setBackgroundColor(int c) { backgroundColor = c; }
    public void setMarginsColor(int c) { marginsColor = c; }
    public void setMargins(int[] m) { margins = m; }
    public void setShowAxes(boolean b) { showAxes = b; }
    public void setXAxisColor(int c) { xAxisColor = c; }
    public void setYAxisColor(int c) { yAxisColor = c; }
    public void addSeriesRenderer(XYSeriesRenderer r) { renderers.add(r); }
    public XYSeriesRenderer getSeriesRendererAt(int i) { return renderers.get(i); }

    // Accepted and ignored: this stand-in draws no labels, legend, grid, zoom or pan.
    public void setBarSpacing(double a) { }
    public void setPanEnabled(boolean a, boolean b) { }
    public void setZoomEnabled(boolean a, boolean b) { }
    public void setZoomButtonsVisible(boolean a) { }
    public void setShowLegend(boolean a) { }
    public void setLegendHeight(int a) { }
    public void setXLabels(int a) { }
    public void setYLabels(int a) { }
    public void setYLabelsAlign(Paint.Align a) { }
    public void setYLabelsPadding(float a) { }
    public void setShowGrid(boolean a) { }
    public void setLabelsTextSize(float a) { }
    public void setYLabelsColor(int a, int b) { }
    public void setInScroll(boolean a) { }
}
