/*
 * Loads the tbs-anti-debug native library when the class is first initialised and exposes its
 * checks as native instance methods. If the library fails to load, the class fails to initialise.
 */
package com.renviro.opensslengine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AntiDebugger {
    static {
        System.loadLibrary("tbs-anti-debug");
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DetectionScheme {}

    /**
     * Distinct single-bit values, 1 and 1 << 1 = 2, passed as the scheme argument of startInotify
     * and stopInotify.
     */
    public static final int SCHEME_BLOCKING = 1;
    public static final int SCHEME_NON_BLOCKING = 1 << 1;

    public final native void singleStepDetect();

    public final native boolean tracePidMonitor();

    public final native void tcpPortMonitor();

    public final native void startInotify(@DetectionScheme int scheme);

    public final native void stopInotify(@DetectionScheme int scheme);
}
