/*
 * A thin wrapper over the support library's LocalBroadcastManager for a context; broadcasts sent
 * through it reach only receivers registered in this process with the same manager.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The support library's LocalBroadcastManager under its shrunk names: ॱ = getInstance,
 * ˊ = registerReceiver or sendBroadcast, ˎ = unregisterReceiver.
 */
public final class u1506 {
    private final LocalBroadcastManager manager;

    private u1506(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static u1506 ॱ(Context context) {
        return new u1506(LocalBroadcastManager.getInstance(context));
    }

    public void ˊ(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public boolean ˊ(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    /**
     * Removes the receiver from every filter it was registered with.
     */
    public void ˎ(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
