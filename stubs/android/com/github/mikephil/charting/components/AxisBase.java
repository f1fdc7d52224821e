// Stand-in for MPAndroidChart (com.github.mikephil.charting): the settings shared by both axes.
// The stand-in chart draws no axes, so the settings are dropped.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    public void setEnabled(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setTextColor(int color) {
    }
}
