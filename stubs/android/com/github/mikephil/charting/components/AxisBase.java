// Stand-in for MPAndroidChart (com.github.mikephil.charting): the settings shared by both axes.
// The stand-in chart draws no axes; the settings are only kept.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    private boolean enabled = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
