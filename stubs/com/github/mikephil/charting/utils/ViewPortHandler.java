// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (chart library, not served by
// any registry), written from this project's callers.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The area, in pixels, where a chart draws its data (inside the axis labels and the legend).
 * Charts hand it to their value formatters.
 */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
