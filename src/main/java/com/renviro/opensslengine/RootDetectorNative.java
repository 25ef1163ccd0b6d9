package com.renviro.opensslengine;

/**
 * Wraps the native calls for root detection.
 */
public final class RootDetectorNative {
    static {
        // Loaded at class initialization; both native methods need this library.
        System.loadLibrary("tbs-root-detection");
    }

    public final native int checkForRoot(Object[] hiInput);
    public final native void setDebuggable(boolean debuggable);
}
