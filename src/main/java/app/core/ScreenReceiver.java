/*
 * Broadcast receiver that restarts registration through CallManager.startRegistration on any
 * intent it receives, but only while the manager's connectivity reports that the user is signed
 * in.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenReceiver extends BroadcastReceiver {
    private CallManager manager;

    ScreenReceiver(final CallManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (this.manager.connectivity.isSignedIn()) {
            this.manager.startRegistration();
        }
    }
}
