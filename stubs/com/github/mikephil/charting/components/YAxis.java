// Stand-in for MPAndroidChart's YAxis, written from this app's callers.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private float spaceTop;

    public void setPosition(YAxisLabelPosition position) {
    }

    /** Headroom above the largest value, in percent of it. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
