// Stand-in for AChartEngine's BarChart, written from this app's callers.
package org.achartengine.chart;

import android.graphics.Canvas;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChart extends XYChart {
    public enum Type { STACKED }

    /**
     * The type argument is ignored; AChartEngine keeps it to choose the stacked or default bar
     * layout.
     */
    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        super(dataset, renderer);
    }

    // Bars are centred on x and rise from the y axis minimum.
    @Override
    protected void drawSeries(Canvas canvas) {
        float half = r.barWidth / 2;
        double[] base = toScreenPoint(new double[] {0, r.yMin}, 0);
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            paint.setColor(r.getSeriesRendererAt(s).getColor());
            for (int i = 0; i < series.getItemCount(); i++) {
                double[] top = toScreenPoint(new double[] {series.getX(i), series.getY(i)}, 0);
                canvas.drawRect((float) top[0] - half, (float) top[1],
                        (float) top[0] + half, (float) base[1], paint);
            }
        }
    }
}
