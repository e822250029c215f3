// Stand-in for com.github.mikephil.charting.data.DataSet (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the entries of a series as given, with its label, colours and value style.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private static final DecimalFormat FORMATO_PADRAO = new DecimalFormat("###,###,##0.##");

    private final List<T> entries;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 10f;
    private Typeface valueTypeface;
    private boolean drawValues = true;
    private ValueFormatter valueFormatter = (value, entry, dataSetIndex, viewPortHandler) -> FORMATO_PADRAO.format(value);

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    /**
     * This scans every entry and keeps the first one nearest to x, so entries may be in any order,
     * unlike MPAndroidChart, which does a binary search that needs entries sorted by x.
     */
    @Override
    public T getEntryForXPos(float x) {
        T maisProxima = null;
        for (T e : entries) {
            if (maisProxima == null || Math.abs(e.getX() - x) < Math.abs(maisProxima.getX() - x)) {
                maisProxima = e;
            }
        }
        return maisProxima;
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setColor(int color) {
        colors = Collections.singletonList(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    @Override
    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    @Override
    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }
}
