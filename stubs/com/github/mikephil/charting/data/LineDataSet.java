// Stand-in for com.github.mikephil.charting.data.LineDataSet (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A series drawn as a line in its first colour, with a circle on each entry.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = 4f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    /**
     * MPAndroidChart ignores a radius below 1; this stub stores any value.
     */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }
}
