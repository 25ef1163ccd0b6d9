/*
 * Starts and binds VoiceService when the app reports SIGNED_IN, and unbinds and stops it on
 * SIGNING_OUT, keeping the owning VoiceServiceClient's service field in step; other states do
 * nothing.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppStateReceiver11 extends BroadcastReceiver {
    private VoiceServiceClient owner;

    /*package*/
    AppStateReceiver11(VoiceServiceClient owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            VoiceServiceClient client = this.owner;
            AppState state = AppState.valueOf(intent.getStringExtra("com.renviro.talk.extras.APP_STATE"));
            if (state == AppState.SIGNED_IN) {
                Intent serviceIntent = new Intent(client.application, VoiceService.class);
                // startService keeps the service alive beyond the binding. Binding is skipped
                // while a service is already held, so repeated sign-in events bind only once.
                client.application.startService(serviceIntent);
                if (client.service == null) {
                    client.application.bindService(serviceIntent, client.connection, Context.BIND_AUTO_CREATE);
                }
                return;
            }
            if (state == AppState.SIGNING_OUT) {
                if (client.service != null) {
                    client.application.unbindService(client.connection);
                }
                // Cleared here because unbindService does not trigger onServiceDisconnected, so
                // the connection would leave the old reference in place.
                client.service = null;
                Intent serviceIntent = new Intent(client.application, VoiceService.class);
                client.application.stopService(serviceIntent);
            }
        } catch (Exception ex) {
            // missing or unknown app states are ignored
        }
    }
}
