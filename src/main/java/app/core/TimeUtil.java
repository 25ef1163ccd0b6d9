/*
 * Measures elapsed time in milliseconds: elapsedTime gives a start reading, and elapsedSince
 * subtracts it from a fresh reading and scales the difference by nanosPerUnit.
 */
package app.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

public final class TimeUtil {
    // Turns the nanosecond clock of API 17+ into milliseconds; older devices already count in milliseconds
    private static final double nanosPerUnit = 17 <= Build.VERSION.SDK_INT ? 1.0 / Math.pow(10.0, 6.0) : 1.0;

    @TargetApi(17)
    public static long elapsedTime() {
        if (17 <= Build.VERSION.SDK_INT)
            return SystemClock.elapsedRealtimeNanos();
        return System.currentTimeMillis();
    }

    /**
     * The start must come from elapsedTime on the same device, because the units depend on the API
     * level; for example, (1,500,000,000 − 1,000,000,000) ns × 1e-6 gives 500.0 ms, while before
     * API 17 the millisecond difference is multiplied by 1.0.
     */
    public static double elapsedSince(long startTime) {
        long now;
        if (17 <= Build.VERSION.SDK_INT)
            now = SystemClock.elapsedRealtimeNanos();
        else
            now = System.currentTimeMillis();

        return (now - startTime) * nanosPerUnit;
    }
}
