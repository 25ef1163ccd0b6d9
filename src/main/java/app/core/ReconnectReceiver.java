package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The reconnect alarm went off: signs in to the XMPP server again.
 */
final class ReconnectReceiver extends BroadcastReceiver {
    private final XmppService service;

    ReconnectReceiver(XmppService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        service.startLogin(true, false);
    }
}
