// Stand-in for MPAndroidChart (com.github.mikephil.charting): the lines of a LineChart and the
// number of x slots (the x labels are not drawn, so only their count is kept).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {

    private final int xValCount;
    private final List<ILineDataSet> dataSets;

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        this.xValCount = xVals.size();
        this.dataSets = dataSets;
    }

    public int getXValCount() {
        return xValCount;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }
}
