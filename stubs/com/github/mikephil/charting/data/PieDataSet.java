// Stand-in for com.github.mikephil.charting.data.PieDataSet (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie; each slice takes the colour at its index.
 */
public class PieDataSet extends DataSet<PieEntry> {
    private float sliceSpace;
    private float selectionShift = 12f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * The width, in dp, of the gap drawn between slices.
     */
    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * MPAndroidChart clamps this to 0 to 20 dp; this stub stores any value.
     */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    /**
     * How far, in dp, a selected slice moves out: kept only, as this pie has no selection.
     */
    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }
}
