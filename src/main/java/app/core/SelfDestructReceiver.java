/*
 * Broadcast receiver that, on the self-destruct-check action, asks the AppStateManager's message
 * manager to run checkSelfDestruct; intents with any other action are ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SelfDestructReceiver extends BroadcastReceiver {
    private AppStateManager connection;

    SelfDestructReceiver(AppStateManager connection) {
        this.connection = connection;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.renviro.talk.action.SELF_DESTRUCT_CHECK".equals(intent.getAction())) {
            this.connection.messageManager.checkSelfDestruct();
        }
    }
}
