// Stand-in for com.github.mikephil.charting.interfaces.datasets (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * A named series of entries with its colours and the style of the values drawn beside them.
 */
public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * The entry whose x is nearest to the given one, or null when the set is empty.
     */
    T getEntryForXPos(float x);

    /**
     * The colour of the entry at this index: the colours given repeat when there are fewer.
     */
    int getColor(int index);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    ValueFormatter getValueFormatter();

    void setValueFormatter(ValueFormatter formatter);

    int getValueTextColor();

    float getValueTextSize();

    void setValueTextSize(float size);

    Typeface getValueTypeface();

    void setValueTypeface(Typeface typeface);
}
