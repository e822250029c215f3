// Stand-in for com.github.mikephil.charting.data.BarEntry (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.data;

/**
 * One bar: its position on the x axis, its height and the object it came from.
 */
public class BarEntry extends Entry {
    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
