// Stand-in for com.github.mikephil.charting.charts.BarChart (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/**
 * A chart of bars.
 */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return getData();
    }

    @Override
    protected void drawData(Canvas canvas) {
        // No shadow, unlike MPAndroidChart's setDrawBarShadow(true).
        drawBars(canvas, getData(), false);
    }
}
