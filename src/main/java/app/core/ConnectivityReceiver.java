/*
 * Reacts to network, VPN and screen-on broadcasts by asking the shared AccountManager to recheck
 * its session asynchronously, and keeps that manager's last-seen network type and VPN state
 * current so it only rechecks when one of them changes.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ConnectivityReceiver
                   extends BroadcastReceiver {
    private AccountManager session;

    ConnectivityReceiver(AccountManager session) {
        this.session = session;
    }

    @Override
    public final void onReceive(Context ct, Intent intent) {
        intent.getBooleanExtra("noConnectivity", false);
        intent.getBooleanExtra("isFailover", false);
        // Skips the sticky broadcast replayed at registration, so registering the receiver does
        // not trigger a session check.
        if (isInitialStickyBroadcast())
            return;
        if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
            try {
                String newNetworkType = session.getNetworkType();
                // The stored type is updated after the check, so a change of network type, for
                // example from one transport to another, triggers exactly one check.
                if (!session.networkType.equals(newNetworkType)) {
                    session.checkSessionAsync(false);
                    session.networkType = newNetworkType;
                }
            } catch (Exception e) {
                // Any failure while reading or comparing the network type drops this broadcast
                // without a check.
                return;
            }
        } else if (TextUtils.equals(intent.getAction(), "vpn.connectivity")) {
            try {
                // A missing connection_state extra gives null, and the resulting exception is
                // swallowed below, so no check runs.
                String connectState = (String) intent.getSerializableExtra("connection_state");
                boolean connected = connectState.equalsIgnoreCase("CONNECTED");
                // The initialized flag holds the last VPN state, so repeated CONNECTED broadcasts
                // after the first do not recheck.
                if (session.initialized != connected) {
                    session.checkSessionAsync(false);
                    session.initialized = connected;
                }
            } catch (Exception e) {

            }
        } else if (TextUtils.equals(intent.getAction(), "android.intent.action.SCREEN_ON")) {
            // Inactivity is checked before the session check whenever the screen turns on.
            session.checkInactivityTimeout();
            session.checkSessionAsync(false);
        }
    }
}
