// Stand-in for com.github.mikephil.charting.data.Entry (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.data;

/**
 * One point of a series: its position on the x axis, its value and the object it came from.
 */
public class Entry {
    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
