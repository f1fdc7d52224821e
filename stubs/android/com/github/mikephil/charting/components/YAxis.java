// Stand-in for MPAndroidChart (com.github.mikephil.charting): a y axis' settings.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean drawZeroLine;
    private float axisMinValue;

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }
}
