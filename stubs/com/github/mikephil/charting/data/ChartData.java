// Stand-in for com.github.mikephil.charting.data.ChartData (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * The series that one chart shows. The value settings made here apply to every series it holds.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    private final List<T> dataSets;

    protected ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * Null when there is no series at that index.
     */
    public T getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    /**
     * The number of entries of all the series together.
     */
    public int getEntryCount() {
        int total = 0;
        for (T set : dataSets) {
            total += set.getEntryCount();
        }
        return total;
    }

    public float getXMin() {
        return extremo(true, false);
    }

    public float getXMax() {
        return extremo(true, true);
    }

    public float getYMin() {
        return extremo(false, false);
    }

    public float getYMax() {
        return extremo(false, true);
    }

    /**
     * The least or greatest x or y among the entries of all the series.
     */
    private float extremo(boolean eixoX, boolean maior) {
        float resultado = maior ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (T set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                final Entry e = set.getEntryForIndex(i);
                final float v = eixoX ? e.getX() : e.getY();
                resultado = maior ? Math.max(resultado, v) : Math.min(resultado, v);
            }
        }
        return resultado;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueFormatter(ValueFormatter formatter) {
        // A null formatter is passed on to every series here; the library ignores null.
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTypeface(Typeface typeface) {
        for (T set : dataSets) {
            set.setValueTypeface(typeface);
        }
    }
}
