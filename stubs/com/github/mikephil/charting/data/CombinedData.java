// Stand-in for com.github.mikephil.charting.data.CombinedData (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

/**
 * Line and bar series shown on one chart. Each series added is also filed, in order, into the
 * line or the bar data.
 */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private final LineData lineData = new LineData(new ArrayList<>());
    private final BarData barData = new BarData(new ArrayList<>());

    public CombinedData() {
        super(new ArrayList<>());
    }

    @Override
    public void addDataSet(IDataSet<? extends Entry> dataSet) {
        super.addDataSet(dataSet);
        if (dataSet instanceof ILineDataSet) {
            lineData.addDataSet((ILineDataSet) dataSet);
        } else if (dataSet instanceof IBarDataSet) {
            barData.addDataSet((IBarDataSet) dataSet);
        }
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }
}
