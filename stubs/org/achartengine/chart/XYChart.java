// Stand-in for AChartEngine's XYChart, written from this app's callers.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public abstract class XYChart {
    protected final XYMultipleSeriesDataset dataset;
    protected final XYMultipleSeriesRenderer r;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF plot = new RectF();

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.r = renderer;
    }

    /**
     * Draws only background, margins, bars and axis lines; AChartEngine also draws labels, grid,
     * legend and title.
     */
    public void draw(Canvas canvas, int width, int height) {
        int[] m = r.margins; // top, left, bottom, right
        plot.set(m[1], m[0], width - m[3], height - m[2]);
        if (r.applyBackground) {
            paint.setColor(r.backgroundColor);
            canvas.drawRect(plot, paint);
        }
        paint.setColor(r.marginsColor);
        canvas.drawRect(0, 0, width, plot.top, paint);
        canvas.drawRect(0, plot.bottom, width, height, paint);
        canvas.drawRect(0, plot.top, plot.left, plot.bottom, paint);
        canvas.drawRect(plot.right, plot.top, width, plot.bottom, paint);
        drawSeries(canvas);
        if (r.showAxes) {
            paint.setColor(r.xAxisColor);
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
            paint.setColor(r.yAxisColor);
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
    }

    protected abstract void drawSeries(Canvas canvas);

    /**
     * The scale argument is ignored; AChartEngine uses it to pick which y-axis range to map
     * against.
     */
    public double[] toScreenPoint(double[] realPoint, int scale) {
        return new double[] {
            plot.left + (realPoint[0] - r.xMin) * plot.width() / (r.xMax - r.xMin),
            plot.bottom - (realPoint[1] - r.yMin) * plot.height() / (r.yMax - r.yMin)
        };
    }

    public double[] toRealPoint(float screenX, float screenY) {
        return new double[] {
            r.xMin + (screenX - plot.left) * (r.xMax - r.xMin) / plot.width(),
            r.yMin + (plot.bottom - screenY) * (r.yMax - r.yMin) / plot.height()
        };
    }
}
