package com.renviro.opensslengine;

import android.content.Context;

/**
 * Tells whether the device is rooted: any of the usual su paths present counts.
 */
public final class RootDetector {
    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    };

    private final Context context;

    public RootDetector(Context context) {
        this.context = context;
    }

    public boolean isRooted() {
        return new RootDetectorNative().checkForRoot(SU_PATHS) > 0;
    }
}
