// Stand-in for com.github.mikephil.charting.charts.CombinedChart (chart library, not served by
// any registry), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/**
 * A chart of lines and bars together, each kind drawn in turn in the draw order.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {
    /**
     * Only bars and lines here; the library's draw order also covers bubble, candle and scatter
     * kinds.
     */
    public enum DrawOrder {
        BAR, LINE
    }

    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};
    private boolean drawBarShadow;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null while the chart has no data.
     */
    public LineData getLineData() {
        return getData() == null ? null : getData().getLineData();
    }

    public BarData getBarData() {
        return getData() == null ? null : getData().getBarData();
    }

    /**
     * The kinds are drawn in this order, each over the ones before it.
     */
    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (DrawOrder tipo : drawOrder) {
            if (tipo == DrawOrder.BAR) {
                drawBars(canvas, getData().getBarData(), drawBarShadow);
            } else {
                drawLines(canvas, getData().getLineData());
            }
        }
    }
}
