/*
 * Broadcast receiver that reads the sync state extra; when the state is FAILED it asks the
 * XmppService to start login with both flags true.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SyncFailureHandler extends BroadcastReceiver {
    private XmppService service;

    SyncFailureHandler(XmppService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // valueOf throws NullPointerException when the extra is missing and
        // IllegalArgumentException for a name that is not a SyncState constant.
        ConversationSyncManager.SyncState stateExtra = ConversationSyncManager.SyncState.valueOf(intent.getStringExtra("com.renviro.talk.extras.EXTRA_SYNC_STATE"));
        if (stateExtra == ConversationSyncManager.SyncState.FAILED) {
            service.startLogin(true, true);
        }
    }
}
