/*
 * Broadcast receiver that calls the XmppService's sendKeepAliveAsync for any intent and never
 * reads the intent's contents.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SyncResumeReceiver extends BroadcastReceiver {
    private XmppService owner;

    SyncResumeReceiver(XmppService service) {
        this.owner = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.sendKeepAliveAsync();
    }
}
