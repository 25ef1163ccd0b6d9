/*
 * Turns three state-change broadcasts into calls on the notification helper, choosing the handler
 * by the intent's action string. Each branch reads one string extra and converts it to an enum
 * constant with valueOf. It then passes the helper and that constant to a static handler. In the
 * first and third branches, a missing or unknown value is caught and dropped. Actions that match
 * none of the three strings are ignored.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectionStateReceiver extends BroadcastReceiver {
    private NotificationHelper store;

    ConnectionStateReceiver(NotificationHelper workbookFrame) {
        this.store = workbookFrame;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.renviro.talk.action.APP_STATE_CHANGED".equals(intent.getAction())) {
            try {
                SignInState appState = SignInState.valueOf(intent.getStringExtra("com.renviro.talk.extras.APP_STATE"));
                NotificationHelper.handleSignInStateChanged(this.store, appState);
            } catch (Exception e) {
                // unknown or missing state values are ignored
            }
        } else if ("com.renviro.talk.action.ACTION_XMPP_STATE_CHANGED".equals(intent.getAction())) {
            // Enum.valueOf throws on a null or unmatched name, and this branch has no catch, so
            // such an extra ends onReceive with that exception.
            AuthState xmppState = AuthState.valueOf(intent.getStringExtra("com.renviro.talk.extras.EXTRA_XMPP_STATE"));
            NotificationHelper.handleAuthStateChanged(this.store, xmppState);
        } else if ("com.renviro.talk.action.PORTAL_STATE_CHANGED".equals(intent.getAction())) {
            try {
                ConnectionManager.ConnectionState portalState = ConnectionManager.ConnectionState.valueOf(intent.getStringExtra("com.renviro.talk.extras.PORTAL_STATE"));
                NotificationHelper.handleXmppStateChanged(this.store, portalState);
            } catch (Exception e) {
                // unknown or missing state values are ignored
            }
        }
    }
}
