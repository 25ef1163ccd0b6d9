/*
 * On any broadcast, calls subscribeContactEvents() on the stored ContactManager. The intent and
 * its action are not checked, so only the registration decides which broadcasts trigger it.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ServiceStartReceiver extends BroadcastReceiver {
    private ContactManager service;

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.service.subscribeContactEvents();
    }

    ServiceStartReceiver(ContactManager contactManager) {
        this.service = contactManager;
    }
}
