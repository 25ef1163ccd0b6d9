/*
 * Broadcast receiver that passes each intent, with its stored manager, to
 * CallManager.onAppStateChanged.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class IntentForwarder extends BroadcastReceiver {
    private final CallManager callManager;

    IntentForwarder(CallManager manager) {
        this.callManager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Exceptions thrown by the handler are caught and dropped, so none leaves onReceive.
        try {
            CallManager ctrl = this.callManager;
            CallManager.onAppStateChanged(ctrl, intent);
        } catch (Exception e) {
            // ignored
        }
    }
}
