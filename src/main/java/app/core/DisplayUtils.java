package app.core;

import android.app.Activity;
import android.view.Surface;

/**
 * Display helpers for the camera screen.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The activity's display rotation in degrees: 0, 90, 180 or 270. */
    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
