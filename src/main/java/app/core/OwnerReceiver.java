/*
 * On each broadcast, ignores the intent, reads the server time from AppPrefs through the manager's
 * talk context and passes that time to syncConversations.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OwnerReceiver extends BroadcastReceiver {
    private ConversationSyncManager owner;

    OwnerReceiver(ConversationSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        long serverTime = AppPrefs.getServerTime((Context) owner.talk);
        owner.syncConversations(serverTime);
    }
}
