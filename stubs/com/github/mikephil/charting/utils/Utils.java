// Stand-in for com.github.mikephil.charting.utils.Utils (chart library, not served by any
// registry), written from this project's callers.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Keeps the screen's metrics, by which the charts turn sizes given in dp into pixels.
 */
public final class Utils {
    private static DisplayMetrics metrics;

    private Utils() {
    }

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Before init, the system's metrics are used.
     */
    public static float convertDpToPixel(float dp) {
        // Before init, MPAndroidChart returns dp unchanged; this stub scales by the system
        // density.
        final DisplayMetrics m = metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
        return dp * m.density;
    }
}
