// Stand-in for com.github.mikephil.charting.components.MarkerView (chart library, not served by
// any registry), written from this project's callers.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

/**
 * The view that a chart draws over the entry touched last: it holds the given layout, and
 * subclasses fill it from that entry.
 */
public class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        // The library's refreshContent also takes the Highlight of the entry.
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /**
     * Called before the marker is drawn for the entry.
     */
    public void refreshContent(Entry entry) {
    }
}
