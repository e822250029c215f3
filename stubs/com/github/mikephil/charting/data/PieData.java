// Stand-in for com.github.mikephil.charting.data.PieData (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The one series of slices of a pie.
 */
public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }
}
