// Stand-in for AChartEngine's XYSeriesRenderer, written from this app's callers.
package org.achartengine.renderer;

public class XYSeriesRenderer {
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setFillPoints(boolean fill) {
    }

    public void setLineWidth(float width) {
    }
}
