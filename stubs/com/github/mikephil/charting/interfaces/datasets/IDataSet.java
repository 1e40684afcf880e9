// Stand-in for MPAndroidChart's IDataSet, written from this app's callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {
    void setDrawValues(boolean enabled);

    List<T> getValues();

    int getColor(int index);
}
