package app.core;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.renviro.ontalk.application.OnTalk;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/**
 * Manages the device wake lock and wifi lock for its holders.
 *
 */
public final class WakeLockManager {

    public WakeLockManager(OnTalk talk) {
        this.powerManager = (PowerManager) talk.getSystemService(Context.POWER_SERVICE);
        this.wifiManager = (WifiManager) talk.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Acquires the wake lock and, while wifi is connected, the wifi lock.
     * @param holder the holder for this acquisition
     */
    public synchronized void acquire(AccountManager holder) {
        // HashSet, so acquiring twice for one holder still needs only one release.
        holders.add(holder);
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.example.talk.im.POWER_WAKE_LOCK");
        }
        // An already held lock is not re-acquired, so its 5-second timeout is not restarted.
        if (!wakeLock.isHeld()) {
            // Partial wake lock with a 5-second timeout, so it lapses even if release never comes.
            wakeLock.acquire(WAKE_TIMEOUT_MS);
        }
        // The wifi lock is taken only when connection info exists; release still checks for it.
        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            if (wifiLock == null) {
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "com.example.talk.im.WIFI_WAKE_LOCK");
            }
            if (!wifiLock.isHeld()) {
                wifiLock.acquire();
            }
        }
    }

    /**
     * Releases both locks once no holder is left.
     * @param holder the holder for this release
     */
    public synchronized void release(AccountManager holder) {
        holders.remove(holder);
        // Locks are released only once the last holder is gone; releasing an unknown holder is
        // harmless.
        if (holders.isEmpty()) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
        }
    }

    private final HashSet holders = new HashSet<>();
    private final PowerManager powerManager;
    private final WifiManager wifiManager;
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;

    private static final long WAKE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
}
