package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast it receives calls syncPushToken on the owner's lifespan checker. The intent is ignored.
 */
final class FdPauseReceiver extends BroadcastReceiver
{

    private ConversationSyncManager owner;

    FdPauseReceiver(ConversationSyncManager conversationsyncmanager)
    {
        super();
        owner = conversationsyncmanager;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        owner.lifespanChecker.syncPushToken();
    }
}
