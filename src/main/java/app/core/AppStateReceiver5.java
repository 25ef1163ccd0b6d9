/*
 * Turns three broadcast actions into calls on ConversationSyncManager. The app-state, XMPP-state
 * and portal-state actions each carry an enum name in an extra. That name is parsed with valueOf
 * and passed, together with the owner, to the matching static handler. Any other action is
 * ignored. Each branch returns after it runs, so at most one handler runs per broadcast.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppStateReceiver5 extends BroadcastReceiver
{

    private ConversationSyncManager owner;

    AppStateReceiver5(ConversationSyncManager conversationsyncmanager)
    {
        super();
        owner = conversationsyncmanager;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if("com.renviro.talk.action.APP_STATE_CHANGED".equals(intent.getAction()))
            try
            {
                // A missing extra makes valueOf throw NullPointerException, and an unknown name
                // makes it throw IllegalArgumentException. The catch drops the broadcast silently,
                // and it also swallows anything the handler itself throws.
                ConversationSyncManager.handleSignInState(owner, SignInState.valueOf(intent.getStringExtra("com.renviro.talk.extras.APP_STATE")));
                return;
            }
            catch(Exception exception)
            {
                return;
            }
        if("com.renviro.talk.action.ACTION_XMPP_STATE_CHANGED".equals(intent.getAction()))
            try
            {
                ConversationSyncManager.handleXmppState(owner, AuthState.valueOf(intent.getStringExtra("com.renviro.talk.extras.EXTRA_XMPP_STATE")));
                return;
            }
            catch(Exception exception1)
            {
                return;
            }
        if("com.renviro.talk.action.PORTAL_STATE_CHANGED".equals(intent.getAction()))
            try
            {
                ConversationSyncManager.handlePortalState(owner, ConnectionManager.ConnectionState.valueOf(intent.getStringExtra("com.renviro.talk.extras.PORTAL_STATE")));
                return;
            }
            catch(Exception exception2)
            {
                return;
            }
    }
}
