package com.renviro.common.widget;

import android.content.Context;
import android.util.TypedValue;

/**
 * Size conversions for drawing.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** Density-independent pixels to pixels on this screen, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
