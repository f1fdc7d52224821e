// Stand-in for MPAndroidChart (com.github.mikephil.charting): a y axis' settings (dropped).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public void setDrawZeroLine(boolean enabled) {
    }

    public void setAxisMinValue(float min) {
    }
}
