// Stand-in for com.github.mikephil.charting.charts.Chart (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that keeps the data and settings given to it and draws them plainly: the legend, the
 * data (drawn by each kind of chart) and the description, or the no-data text when there is
 * nothing to show.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Legend legend = new Legend();
    private T data;
    /**
     * Empty by default, so no description is drawn until one is set; the library shows a default
     * description text.
     */
    private String description = "";
    private String noDataText = "";

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Sizes are worked out from the data at each drawing, so this only asks for one.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String text) {
        noDataText = text;
    }

    public Legend getLegend() {
        return legend;
    }

    protected static float dp(float value) {
        return Utils.convertDpToPixel(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        // Data with no entries also shows the no-data text here; the library draws it only when
        // the data is null.
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (!description.isEmpty()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(dp(9));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, area.right, area.bottom - paint.descent(), paint);
            area.bottom -= paint.getFontSpacing();
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, area);
        }
        viewPortHandler.getContentRect().set(area);
        drawChart(canvas, area);
    }

    /**
     * Draws the data inside the area that the legend and the description leave.
     */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /**
     * The legend's entries: one per series, in its first colour, named by its label.
     */
    protected List<String> getLegendLabels() {
        final List<String> labels = new ArrayList<>();
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            labels.add(set.getLabel());
        }
        return labels;
    }

    protected List<Integer> getLegendColors() {
        final List<Integer> colors = new ArrayList<>();
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            colors.add(set.getColor(0));
        }
        return colors;
    }

    /**
     * Draws a coloured square and a label for each entry, left of the data or in a row below it,
     * and takes the room it uses out of the area.
     */
    private void drawLegend(Canvas canvas, RectF area) {
        final List<String> labels = legend.getComputedLabels() != null ? legend.getComputedLabels() : getLegendLabels();
        final List<Integer> colors = getLegendColors();
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        // Squares are as tall as the text here; the library draws its legend forms 8 dp wide by
        // default.
        final float quadrado = paint.getTextSize();
        final float espaco = quadrado / 2f;
        final boolean aEsquerda = legend.getPosition() == Legend.LegendPosition.LEFT_OF_CHART;
        float x = area.left;
        float y = aEsquerda ? area.top + dp(legend.getYOffset()) : area.bottom - dp(legend.getYOffset()) - quadrado;
        float larguraMaxima = 0;
        for (int i = 0; i < labels.size(); i++) {
            final String label = labels.get(i) == null ? "" : labels.get(i);
            final float largura = quadrado + espaco + paint.measureText(label);
            paint.setColor(i < colors.size() ? colors.get(i) : Color.GRAY);
            canvas.drawRect(x, y, x + quadrado, y + quadrado, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, x + quadrado + espaco, y + quadrado - paint.descent() / 2f, paint);
            if (aEsquerda) {
                y += quadrado + dp(legend.getYEntrySpace()) + espaco;
                larguraMaxima = Math.max(larguraMaxima, largura);
            } else {
                x += largura + dp(legend.getXEntrySpace());
            }
        }
        if (aEsquerda) {
            area.left += larguraMaxima + dp(legend.getStackSpace());
        } else {
            area.bottom -= quadrado + dp(legend.getYOffset()) + dp(legend.getStackSpace());
        }
    }
}
