// Stand-in for MPAndroidChart (com.github.mikephil.charting): the points of one line; its label
// and colours are not drawn, so they are dropped.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    private final List<Entry> yVals;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    @Override
    public int getEntryCount() {
        return yVals.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return yVals.get(index);
    }

    public void setColor(int color) {
    }

    public void setCircleColor(int color) {
    }

    public void setValueTextColor(int color) {
    }
}
