package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new push registration id was stored: sends the push token to the server again.
 */
final class NottinghamRegisterReceiver extends BroadcastReceiver {
    private final ConversationSyncManager owner;

    NottinghamRegisterReceiver(ConversationSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.lifespanChecker.syncPushToken();
    }
}
