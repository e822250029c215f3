// Stand-in for com.github.mikephil.charting.charts.BarLineChartBase (chart library, not served by
// any registry), written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart of entries on an x axis, with a y axis on each side. The data is drawn against the
 * left axis, over x from half a unit before the first entry to half a unit after the last. A
 * touch picks the nearest entry, over which the marker view is drawn.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean drawMarkerViews = true;
    private MarkerView markerView;
    private Entry highlighted;

    private final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    /**
     * Kept only: this chart does not zoom.
     */
    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        // Stored here and never read, unlike the library, where it allows zooming along y.
        scaleYEnabled = enabled;
    }

    public void setDrawMarkerViews(boolean enabled) {
        drawMarkerViews = enabled;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    @Override
    public void setData(T data) {
        super.setData(data);
        highlighted = null;
    }

    /**
     * The range of an axis: its bounds where set, else the data's, always taking in zero.
     */
    private float[] range(YAxis axis) {
        float min = axis.getAxisMinValue() != null ? axis.getAxisMinValue() : Math.min(0f, getData().getYMin());
        float max = axis.getAxisMaxValue() != null ? axis.getAxisMaxValue() : Math.max(0f, getData().getYMax());
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    protected float toPixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float toPixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        final T data = getData();
        final float[] faixaEsquerda = range(axisLeft);
        final float[] faixaDireita = range(axisRight);
        yMin = faixaEsquerda[0];
        yMax = faixaEsquerda[1];
        xMin = data.getXMin() - 0.5f;
        xMax = data.getXMax() + 0.5f;

        paint.setTextSize(dp(10));
        final float margem = dp(4);
        final float larguraEsquerda = axisLeft.isDrawLabelsEnabled() ? larguraLabels(axisLeft, faixaEsquerda) + margem : 0;
        final float larguraDireita = axisRight.isDrawLabelsEnabled() ? larguraLabels(axisRight, faixaDireita) + margem : 0;
        final float alturaX = xAxis.isDrawLabelsEnabled() ? paint.getFontSpacing() + margem : 0;
        // Room above the data for the values drawn over the highest entries.
        content.set(area.left + larguraEsquerda + margem, area.top + margem + paint.getFontSpacing(),
                area.right - larguraDireita - margem, area.bottom - alturaX);
        viewPortHandler.getContentRect().set(content);

        drawYAxis(canvas, axisLeft, faixaEsquerda, content.left, Paint.Align.RIGHT, content.left - margem);
        drawYAxis(canvas, axisRight, faixaDireita, content.right, Paint.Align.LEFT, content.right + margem);
        drawXAxis(canvas);
        drawData(canvas);
        drawMarker(canvas);
    }

    /**
     * Draws the series, each kind of chart its own.
     */
    protected abstract void drawData(Canvas canvas);

    private float[] posicoesY(AxisBase axis, float[] faixa) {
        final int n = Math.max(2, axis.getLabelCount());
        final float[] posicoes = new float[n];
        for (int i = 0; i < n; i++) {
            posicoes[i] = faixa[0] + (faixa[1] - faixa[0]) * i / (n - 1);
        }
        return posicoes;
    }

    private float larguraLabels(YAxis axis, float[] faixa) {
        float largura = 0;
        for (float v : posicoesY(axis, faixa)) {
            largura = Math.max(largura, paint.measureText(axis.getFormattedLabel(v)));
        }
        return largura;
    }

    /**
     * Grid lines and labels at evenly spread values of the axis' own range, and its line at
     * lineX.
     */
    private void drawYAxis(Canvas canvas, YAxis axis, float[] faixa, float lineX, Paint.Align align, float labelX) {
        for (float v : posicoesY(axis, faixa)) {
            final float y = content.bottom - (v - faixa[0]) / (faixa[1] - faixa[0]) * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                paint.setStrokeWidth(dp(axis.getGridLineWidth()));
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(Color.DKGRAY);
                paint.setTextAlign(align);
                canvas.drawText(axis.getFormattedLabel(v), labelX, y + paint.getTextSize() / 3f, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
        }
    }

    /**
     * The x values that get a label: with forced labels, the given count spread evenly from the
     * first entry to the last; otherwise steps of the granularity (or wider, to keep within the
     * count) from the first entry.
     */
    private List<Float> posicoesX() {
        final float primeiro = getData().getXMin();
        final float ultimo = getData().getXMax();
        final int n = xAxis.getLabelCount();
        final List<Float> posicoes = new ArrayList<>();
        if (xAxis.isForceLabelsEnabled()) {
            for (int i = 0; i < n; i++) {
                posicoes.add(n == 1 ? primeiro : primeiro + (ultimo - primeiro) * i / (n - 1));
            }
            return posicoes;
        }
        final float g = xAxis.getGranularity();
        final float passo = Math.max(g, (float) Math.ceil((ultimo - primeiro) / Math.max(1, n - 1) / g) * g);
        for (float x = primeiro; x <= ultimo; x += passo) {
            posicoes.add(x);
        }
        return posicoes;
    }

    private void drawXAxis(Canvas canvas) {
        for (float v : posicoesX()) {
            final float x = toPixelX(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                paint.setStrokeWidth(dp(xAxis.getGridLineWidth()));
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setColor(Color.DKGRAY);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xAxis.getFormattedLabel(v), x, content.bottom + paint.getFontSpacing(), paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    /**
     * Each bar as a rectangle from zero to its value, in the colour at its index; with shadow,
     * a light one over the whole height behind it.
     */
    protected void drawBars(Canvas canvas, BarData barData, boolean shadow) {
        final float meiaLargura = barData.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < barData.getDataSets().size(); s++) {
            final IBarDataSet set = barData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                final Entry e = set.getEntryForIndex(i);
                final float centro = barData.getBarCenter(s, e.getX());
                final float esquerda = toPixelX(centro - meiaLargura);
                final float direita = toPixelX(centro + meiaLargura);
                if (shadow) {
                    paint.setColor(Color.rgb(235, 235, 235));
                    canvas.drawRect(esquerda, content.top, direita, content.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                final float topo = toPixelY(e.getY());
                final float base = toPixelY(0f);
                canvas.drawRect(esquerda, Math.min(topo, base), direita, Math.max(topo, base), paint);
                drawValue(canvas, set, s, e, toPixelX(centro), topo);
            }
        }
    }

    /**
     * Each series as a line through its entries, in its first colour, with a circle on each.
     */
    protected void drawLines(Canvas canvas, LineData lineData) {
        for (int s = 0; s < lineData.getDataSets().size(); s++) {
            final ILineDataSet set = lineData.getDataSetByIndex(s);
            paint.setStrokeWidth(dp(2));
            for (int i = 0; i < set.getEntryCount(); i++) {
                final Entry e = set.getEntryForIndex(i);
                if (i > 0) {
                    final Entry anterior = set.getEntryForIndex(i - 1);
                    paint.setColor(set.getColor(0));
                    canvas.drawLine(toPixelX(anterior.getX()), toPixelY(anterior.getY()),
                            toPixelX(e.getX()), toPixelY(e.getY()), paint);
                }
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), dp(set.getCircleRadius()), paint);
                drawValue(canvas, set, s, e, toPixelX(e.getX()), toPixelY(e.getY()) - dp(set.getCircleRadius()));
            }
        }
    }

    /**
     * The entry's value, through its series' formatter, just above the point.
     */
    private void drawValue(Canvas canvas, IDataSet<? extends Entry> set, int dataSetIndex, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        final float tamanho = paint.getTextSize();
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTypeface(set.getValueTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, dataSetIndex, viewPortHandler),
                x, y - dp(2), paint);
        paint.setTextSize(tamanho);
        paint.setTypeface(null);
    }

    private void drawMarker(Canvas canvas) {
        if (!drawMarkerViews || markerView == null || highlighted == null) {
            return;
        }
        markerView.refreshContent(highlighted);
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        final float x = Math.max(0, Math.min(getWidth() - markerView.getWidth(),
                toPixelX(highlighted.getX()) - markerView.getWidth() / 2f));
        final float y = Math.max(0, toPixelY(highlighted.getY()) - markerView.getHeight());
        canvas.save();
        canvas.translate(x, y);
        markerView.draw(canvas);
        canvas.restore();
    }

    /**
     * A touch picks the entry nearest to it, across every series.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getData() == null || getData().getEntryCount() == 0 || content.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Only a finger lifting does anything here: it selects the nearest entry. The library's
        // touch listener also drags and zooms the chart.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry maisProxima = null;
            double menorDistancia = Double.MAX_VALUE;
            for (IDataSet<? extends Entry> set : getData().getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    final Entry e = set.getEntryForIndex(i);
                    final double distancia = Math.hypot(toPixelX(e.getX()) - event.getX(), toPixelY(e.getY()) - event.getY());
                    if (distancia < menorDistancia) {
                        menorDistancia = distancia;
                        maisProxima = e;
                    }
                }
            }
            highlighted = maisProxima;
            invalidate();
        }
        return true;
    }
}
