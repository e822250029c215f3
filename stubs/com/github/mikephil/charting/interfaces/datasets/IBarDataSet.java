// Stand-in for com.github.mikephil.charting.interfaces.datasets.IBarDataSet (chart library, not
// served by any registry), written from this project's callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * A series drawn as bars.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {
}
