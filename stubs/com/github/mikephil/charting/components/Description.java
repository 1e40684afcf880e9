// Stand-in for MPAndroidChart's Description, written from this app's callers. It draws nothing.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
