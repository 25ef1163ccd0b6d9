package app.core;

import android.view.View;

/**
 * Views drawn above a view group's content, outside its layout.
 */
public final class OverlayCompat {

    private OverlayCompat() {
    }

    /** Adds and removes overlay views. */
    public interface Callbacks {
        void addView(View view);

        void removeView(View view);
    }
}
