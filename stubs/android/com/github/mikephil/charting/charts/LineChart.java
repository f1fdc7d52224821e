// Stand-in for MPAndroidChart (com.github.mikephil.charting): a plain View that keeps the data it
// is given (read back with getData()) and draws its points scaled to the view, joined by lines in
// each data set's colour; no axes, labels or legend, and the other settings are dropped.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The text is dropped here, while MPAndroidChart draws it as the chart's description.
     */
    public void setDescription(String description) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** The stand-in does not animate. */
    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float low = Float.MAX_VALUE, high = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                low = Math.min(low, set.getEntryForIndex(i).getVal());
                high = Math.max(high, set.getEntryForIndex(i).getVal());
            }
        }
        if (!Float.isNaN(axisLeft.getAxisMinValue())) {
            low = axisLeft.getAxisMinValue();
        }
        float density = getResources().getDisplayMetrics().density;
        float pad = 6 * density;
        float width = getWidth() - 2 * pad, height = getHeight() - 2 * pad;
        int slots = Math.max(1, data.getXValCount() - 1);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2 * density);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            float lastX = 0, lastY = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float x = pad + width * entry.getXIndex() / slots;
                float y = pad + height - (high > low ? height * (entry.getVal() - low) / (high - low) : 0);
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                canvas.drawCircle(x, y, 3 * density, paint);
                lastX = x;
                lastY = y;
            }
        }
    }
}
