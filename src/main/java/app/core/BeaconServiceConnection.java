/*
 * Links a BeaconManager to the bound service. On connect it wraps the binder in a Messenger,
 * registers the client with its token, project and package name, and tells the callback. On
 * disconnect it clears the manager's messengers and tells the callback.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

final class BeaconServiceConnection implements ServiceConnection {
    private BeaconManager client;
    private String projectId;
    private String clientTokenId;

    BeaconServiceConnection(BeaconManager client, String projectId, String clientTokenId) {
        this.client = client;
        this.projectId = projectId;
        this.clientTokenId = clientTokenId;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // Stored on the manager, which then holds the live service messenger.
        this.client.serviceMessenger = new Messenger(binder);

        try {
            // Register this client with the service, giving it a messenger for replies
            if(this.client.replyMessenger == null) {
                this.client.replyMessenger = new Messenger(new MessageHandler(this.client.clientName, this.client.context, this.client.callback));
            }

            Message message = new Message();
            message.what = 1;
            message.replyTo = this.client.replyMessenger;
            Bundle bundle = new Bundle();
            bundle.putString("clientTokenId", this.clientTokenId);
            bundle.putString("projectId", this.projectId);
            bundle.putString("packageName", this.client.context.getPackageName());
            message.setData(bundle);
            this.client.serviceMessenger.send(message);
        } catch (RemoteException e) {
            // A failed send is reported as BEACON_NOT_REACHABLE.
            if(this.client.callback != null) {
                this.client.callback.onError(BeaconError.BEACON_NOT_REACHABLE);
            }
        }

        if(this.client.callback != null) {
            this.client.callback.onConnected();
        }

    }

    public final void onServiceDisconnected(ComponentName name) {
        // With both messengers cleared, nothing can be sent until the service connects again.
        this.client.serviceMessenger = null;
        this.client.replyMessenger = null;
        if(this.client.callback != null) {
            this.client.callback.onDisconnected();
        }

    }
}
