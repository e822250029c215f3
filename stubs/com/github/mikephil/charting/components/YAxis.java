// Stand-in for com.github.mikephil.charting.components.YAxis (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.components;

/**
 * A vertical axis: the chart keeps one on the left, against which the data is drawn, and one on
 * the right.
 */
public class YAxis extends AxisBase {
}
