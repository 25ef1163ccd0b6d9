package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The ping alarm went off: pings the XMPP server.
 */
final class PingAlarmReceiver extends BroadcastReceiver {
    private final XmppService service;

    PingAlarmReceiver(XmppService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        service.pingServerAsync();
    }
}
