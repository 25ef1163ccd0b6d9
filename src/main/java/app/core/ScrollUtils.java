package app.core;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * The view calls the lists and animations make, through the support library's ViewCompat.
 */
public final class ScrollUtils {
    private ScrollUtils() {
    }

    public static void setNestedScrollingEnabled(View view, boolean enabled) {
        ViewCompat.setNestedScrollingEnabled(view, enabled);
    }

    /**
     * Sets whether the list scrolls together with the parent it is nested in.
     */
    public static void configure(View view, boolean nestedScrolling) {
        ViewCompat.setNestedScrollingEnabled(view, nestedScrolling);
    }

    public static boolean isLaidOut(View view) {
        return ViewCompat.isLaidOut(view);
    }

    public static Rect getClipBounds(View view) {
        return ViewCompat.getClipBounds(view);
    }

    public static void setClipBounds(View view, Rect bounds) {
        ViewCompat.setClipBounds(view, bounds);
    }

    /**
     * Redraws the view on the next animation frame.
     */
    public static void invalidateView(View view) {
        ViewCompat.postInvalidateOnAnimation(view);
    }
}
