// Stand-in for com.github.mikephil.charting.charts.PieChart (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie of the entries of its one series: each slice's angle is its share of the total, starting
 * at the top and going clockwise; the slice shows its value and label where enabled.
 */
public class PieChart extends Chart<PieData> {
    private boolean drawEntryLabels = true;
    private boolean drawHoleEnabled = true;
    private boolean usePercentValues;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /**
     * The hole, when drawn, clears the middle half of the pie's radius.
     */
    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    /**
     * With percent values, each slice shows its share of the total instead of its value.
     */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /**
     * Kept only: this pie does not turn.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    private PieDataSet getDataSet() {
        return getData().getDataSetByIndex(0);
    }

    @Override
    protected List<String> getLegendLabels() {
        final List<String> labels = new ArrayList<>();
        for (int i = 0; i < getDataSet().getEntryCount(); i++) {
            labels.add(getDataSet().getEntryForIndex(i).getLabel());
        }
        return labels;
    }

    @Override
    protected List<Integer> getLegendColors() {
        final List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < getDataSet().getEntryCount(); i++) {
            colors.add(getDataSet().getColor(i));
        }
        return colors;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        final PieDataSet set = getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getValue();
        }
        final float raio = Math.min(area.width(), area.height()) / 2f - dp(4);
        final float cx = area.centerX();
        final float cy = area.centerY();
        final RectF oval = new RectF(cx - raio, cy - raio, cx + raio, cy + raio);

        float angulo = -90f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            final PieEntry e = set.getEntryForIndex(i);
            final float varredura = total == 0 ? 0 : e.getValue() / total * 360f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angulo, varredura, true, paint);
            // Here the gap between slices is painted as a white outline over each slice, so it
            // shows white on any background, where MPAndroidChart leaves an empty gap.
            if (set.getSliceSpace() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(set.getSliceSpace()));
                paint.setColor(Color.WHITE);
                canvas.drawArc(oval, angulo, varredura, true, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            final double meio = Math.toRadians(angulo + varredura / 2f);
            final float tx = cx + (float) Math.cos(meio) * raio * 0.75f;
            final float ty = cy + (float) Math.sin(meio) * raio * 0.75f;
            paint.setTextAlign(Paint.Align.CENTER);
            if (set.isDrawValuesEnabled()) {
                final float valor = usePercentValues && total != 0 ? e.getValue() / total * 100f : e.getValue();
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                paint.setTypeface(set.getValueTypeface());
                canvas.drawText(set.getValueFormatter().getFormattedValue(valor, e, 0, viewPortHandler), tx, ty, paint);
                paint.setTypeface(null);
            }
            if (drawEntryLabels && e.getLabel() != null) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(dp(10));
                canvas.drawText(e.getLabel(), tx, ty + paint.getFontSpacing(), paint);
            }
            angulo += varredura;
        }
        // Only the white hole is drawn here, while MPAndroidChart by default also draws a
        // translucent ring just outside the hole.
        if (drawHoleEnabled) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, raio / 2f, paint);
        }
    }
}
