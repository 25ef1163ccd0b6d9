/*
 * Broadcast receiver that hands every received intent, with its stored manager, to
 * CallManager.onPortalStateIntent.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BackupIntentForwarder extends BroadcastReceiver {
    private final CallManager callManager;

    BackupIntentForwarder(CallManager manager) {
        this.callManager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any exception from the handler is caught and dropped, so none leaves onReceive.
        try {
            CallManager ctrl = this.callManager;
            CallManager.onPortalStateIntent(ctrl, intent);
        } catch (Exception e) {
            // ignored
        }
    }
}
