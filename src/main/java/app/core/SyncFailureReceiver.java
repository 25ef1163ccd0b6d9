/*
 * Broadcast receiver that reads the sync state extra. When the state is FAILED, it posts a
 * DisconnectTask to the PortalService handler and then calls refresh(). Other states are ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SyncFailureReceiver extends BroadcastReceiver {
    private PortalService service;

    SyncFailureReceiver(PortalService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The state is parsed before the check, so a missing or unknown state name throws here
        // even though only FAILED is acted on.
        ConversationSyncManager.SyncState stateExtra = ConversationSyncManager.SyncState.valueOf(intent.getStringExtra("com.renviro.talk.extras.EXTRA_SYNC_STATE"));
        PortalService portalService = this.service;
        if (stateExtra == ConversationSyncManager.SyncState.FAILED) {
            DisconnectTask disconnectAndConnectTask = new DisconnectTask(portalService);
            // The teardown is queued, while refresh() runs at once on the receiving thread without
            // waiting for it.
            portalService.handler.post(disconnectAndConnectTask);
            portalService.refresh();
        }
    }
}
