// Stand-in for com.github.mikephil.charting.interfaces.datasets.ILineDataSet (chart library, not
// served by any registry), written from this project's callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A series drawn as a line with a circle on each entry.
 */
public interface ILineDataSet extends IDataSet<Entry> {
    int getCircleColor();

    /**
     * In dp.
     */
    float getCircleRadius();
}
