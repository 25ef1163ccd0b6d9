/*
 * Broadcast receiver that queues a ping task on each intent, but only while the service reports
 * CONNECTED.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ServiceStateReceiver extends BroadcastReceiver {
    private PortalService service;

    ServiceStateReceiver(PortalService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // In any other state nothing is queued, so pings go out only over a live connection.
        if (this.service.getNetworkType() == ConnectionManager.ConnectionState.CONNECTED) {
            PortalService.postPingTask(this.service);
        }
    }
}
