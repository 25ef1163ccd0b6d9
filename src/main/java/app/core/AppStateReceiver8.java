/*
 * Broadcast receiver that starts and binds PortalService when the app reports sign-in, and unbinds
 * and stops it on sign-out. It works directly on the ConnectionManager given at construction,
 * reading its settings, service reference, app context and connection. On sign-out it clears that
 * service reference itself.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppStateReceiver8 extends BroadcastReceiver {
    private ConnectionManager controller;

    AppStateReceiver8(ConnectionManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            ConnectionManager manager = this.controller;
            // valueOf throws when the extra is missing or names no SignInState constant. Those
            // errors, and any failure in the service calls below, end in the catch, and the
            // broadcast is dropped. States other than SIGNED_IN and SIGNING_OUT do nothing.
            SignInState state = SignInState.valueOf(
                    intent.getStringExtra("com.renviro.talk.extras.APP_STATE"));
            if (state == SignInState.SIGNED_IN) {
                // Either auto-start combined with the stored signed-in flag, or isSignedIn(), is
                // enough; otherwise SIGNED_IN does nothing.
                if ((manager.settings.preferences.startup.autoStart &&
                        manager.settings.signedIn) ||
                        manager.settings.isSignedIn()) {

                    // Starting the service before binding keeps it running after a later unbind.
                    // The bind is skipped while a service reference is already held.
                    Intent portal = new Intent(manager.app, PortalService.class);
                    manager.app.startService(portal);

                    if (manager.service == null) {
                        manager.app.bindService(
                                portal,
                                manager.connection,
                                Context.BIND_AUTO_CREATE);
                    }
                }
            } else if (state == SignInState.SIGNING_OUT) {
                // Unbind only while a service reference is held, because Android throws when asked
                // to unbind a connection it has no binding for.
                if (manager.service != null) {
                    manager.app.unbindService(manager.connection);
                }

                manager.service = null;

                Intent portal = new Intent(manager.app, PortalService.class);
                manager.app.stopService(portal);
            }
        } catch (Exception ignored) {
            // Unknown or missing app state is ignored.
        }
    }
}
