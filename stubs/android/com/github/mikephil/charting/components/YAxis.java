// Stand-in for MPAndroidChart (com.github.mikephil.charting): a y axis' settings: its lowest value
// sets the chart's scale, the others are dropped.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float axisMinValue = Float.NaN;

    public void setDrawZeroLine(boolean enabled) {
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    /** The lowest value set, or NaN when none is. */
    public float getAxisMinValue() {
        return axisMinValue;
    }
}
