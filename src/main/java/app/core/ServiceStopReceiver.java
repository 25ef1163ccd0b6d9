/*
 * On any broadcast, calls subscribeRosterEvents() on the stored ContactManager. The intent and its
 * action are not checked, so only the registration decides which broadcasts trigger it.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ServiceStopReceiver extends BroadcastReceiver {
    private ContactManager service;

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.service.subscribeRosterEvents();
    }

    ServiceStopReceiver(ContactManager contactManager) {
        this.service = contactManager;
    }
}
