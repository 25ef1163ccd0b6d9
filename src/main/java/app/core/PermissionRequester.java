/*
 * Static wrappers over ActivityCompat for asking the user for runtime permissions and for checking
 * whether to explain a permission first; the private constructor keeps the class from being
 * instantiated.
 */
package app.core;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Asks the user for runtime permissions through the support library.
 */
public final class PermissionRequester {
    private PermissionRequester() {
    }

    /**
     * The answer arrives later in the activity's permission result callback, tagged with the same
     * requestCode.
     */
    public static void request(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
