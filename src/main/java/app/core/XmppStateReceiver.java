/*
 * Broadcast receiver for connection state changes. On the state-changed action it parses the state
 * extra as an AuthState name, and when the state is AUTHENTICATED it asks the AppStateManager to
 * run checkDataLifespan.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class XmppStateReceiver extends BroadcastReceiver {
    private AppStateManager connection;

    XmppStateReceiver(AppStateManager connection) {
        this.connection = connection;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.renviro.talk.action.ACTION_XMPP_STATE_CHANGED".equals(intent.getAction())) {
            AppStateManager connection = this.connection;
            // Enum valueOf throws NullPointerException if the extra is missing and
            // IllegalArgumentException for an unknown name.
            AuthState state = AuthState.valueOf(intent.getStringExtra("com.renviro.talk.extras.EXTRA_XMPP_STATE"));
            intent.getIntExtra("com.renviro.talk.extras.EXTRA_XMPP_ERROR", 0);
            if (state == AuthState.AUTHENTICATED) {
                connection.checkDataLifespan();
            }
        }
    }
}
