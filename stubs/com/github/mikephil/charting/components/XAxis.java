// Stand-in for com.github.mikephil.charting.components.XAxis (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis, with its labels below the data.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Defaults to BOTTOM here and is never read; the library's x axis defaults to TOP.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
