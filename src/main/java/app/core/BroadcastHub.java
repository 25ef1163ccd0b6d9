/*
 * Wraps the support library's LocalBroadcastManager so that intents stay inside the app's process.
 * Every factory and every paired register, unregister and send name forwards to the same
 * underlying calls.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The support library's LocalBroadcastManager under the names its callers use.
 */
public final class BroadcastHub {
    private final LocalBroadcastManager manager;

    private BroadcastHub(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /**
     * Each call builds a new wrapper, but LocalBroadcastManager.getInstance hands back the
     * process-wide manager. Receivers registered through one wrapper therefore hear intents sent
     * through any other.
     */
    public static BroadcastHub getInstance(Context context) {
        return new BroadcastHub(LocalBroadcastManager.getInstance(context));
    }

    public static BroadcastHub get(Context context) {
        return getInstance(context);
    }

    public static BroadcastHub forContext(Context context) {
        return getInstance(context);
    }

    public static BroadcastHub from(Context context) {
        return getInstance(context);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    /**
     * Returns true when at least one registered receiver matched the intent. Delivery itself
     * happens afterwards on the main thread.
     */
    public boolean send(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
