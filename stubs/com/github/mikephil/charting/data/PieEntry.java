// Stand-in for com.github.mikephil.charting.data.PieEntry (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.data;

/**
 * One slice: its value, the label drawn on it and in the legend, and the object it came from.
 */
public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label, Object data) {
        super(0, value, data);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
