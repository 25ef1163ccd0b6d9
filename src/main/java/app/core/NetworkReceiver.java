/*
 * Broadcast receiver that handles any intent, whatever its contents, while the session is signed
 * in. It posts a DisconnectTask to the service handler and then calls refresh(). When signed out
 * it does nothing.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkReceiver extends BroadcastReceiver {
    private PortalService service;

    NetworkReceiver(PortalService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent){
        if (this.service.session.isSignedIn())
        {
            PortalService portalService = this.service;
            DisconnectTask disconnectAndConnectTask = new DisconnectTask(portalService);
            // The teardown is queued on the handler, while refresh() runs at once on the receiving
            // thread without waiting for it.
            portalService.handler.post(disconnectAndConnectTask);
            portalService.refresh();
        }
    }
}
