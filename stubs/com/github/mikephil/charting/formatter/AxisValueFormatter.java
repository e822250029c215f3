// Stand-in for com.github.mikephil.charting.formatter.AxisValueFormatter (chart library, not
// served by any registry), written from this project's callers.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Gives the text of an axis label at a position on that axis.
 */
public interface AxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);

    int getDecimalDigits();
}
