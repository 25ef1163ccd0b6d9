/*
 * Wraps a java.security MessageDigest for one-shot hashing, and also holds a static helper that
 * schedules a one-off alarm through the platform AlarmManager. The helper picks the most exact
 * scheduling call that the running Android version offers.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContextWrapper;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MessageHasher {
    private MessageDigest digest;

    public MessageHasher() {
    }

    public MessageHasher(String algorithm) throws NoSuchAlgorithmException {
        // getInstance throws NoSuchAlgorithmException when no installed provider supports the
        // algorithm name.
        this.digest = MessageDigest.getInstance(algorithm);
    }

    @TargetApi(19)
    public static void scheduleExactAlarm(ContextWrapper contextWrapper, long triggerAtMillis, PendingIntent pendingIntent) {
        // getSystemService can return null; in that case nothing is scheduled and no error is
        // raised.
        AlarmManager alarmManager = (AlarmManager) contextWrapper.getSystemService("alarm");
        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Type 2 is ELAPSED_REALTIME_WAKEUP and type 3 is ELAPSED_REALTIME, so
                // triggerAtMillis is counted from boot, not from wall-clock time; on one
                // manufacturer string the non-waking type is used. setExactAndAllowWhileIdle also
                // fires while the device is idle.
                alarmManager.setExactAndAllowWhileIdle(Build.MANUFACTURER.equals("Xiaomi") ? 3 : 2, triggerAtMillis, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(Build.MANUFACTURER.equals("Xiaomi") ? 3 : 2, triggerAtMillis, pendingIntent);
            } else {
                alarmManager.set(Build.MANUFACTURER.equals("Xiaomi") ? 3 : 2, triggerAtMillis, pendingIntent);
            }
        }
    }

    public final byte[] digest(byte[] data) {
        // MessageDigest.digest(byte[]) completes and resets the digest, so each call hashes only
        // its own data.
        return this.digest.digest(data);
    }
}
