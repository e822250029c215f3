// Stand-in for com.github.mikephil.charting.components.Legend (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.components;

import java.util.List;

/**
 * The legend's settings: where it stands, its text size and spacing (in dp), and the labels
 * given to replace the series' own.
 */
public class Legend {
    public enum LegendPosition {
        BELOW_CHART_LEFT, LEFT_OF_CHART
    }

    public enum LegendDirection {
        LEFT_TO_RIGHT
    }

    private boolean enabled = true;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    private float textSize = 10f;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;
    private float yOffset = 3f;
    private float stackSpace = 3f;
    private List<String> computedLabels;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setDirection(LegendDirection direction) {
        // Stored but never read here, so entries always run left to right.
        this.direction = direction;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    /**
     * The space between two entries side by side.
     */
    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    /**
     * The space between two entries one above the other.
     */
    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    /**
     * The space between the legend and the chart's top or bottom edge.
     */
    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }

    /**
     * The space between the legend and the data.
     */
    public float getStackSpace() {
        return stackSpace;
    }

    public void setStackSpace(float space) {
        stackSpace = space;
    }

    /**
     * Null until labels are given; the legend then shows them, in order, instead of the series'.
     */
    public List<String> getComputedLabels() {
        return computedLabels;
    }

    public void setComputedLabels(List<String> labels) {
        computedLabels = labels;
    }
}
