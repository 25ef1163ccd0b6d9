/*
 * Receives three app-wide state broadcasts and forwards each to a static ContactManager handler,
 * together with the ContactManager given at construction. The handler is chosen by the intent's
 * action, and the state is parsed from that action's string extra into an enum.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppStateReceiver12 extends BroadcastReceiver {
    private ContactManager service;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Unrecognised or missing state names are ignored.
        if ("com.example.chat.action.APP_STATE_CHANGED".equals(intent.getAction())) {
            try {
                // Enum.valueOf throws on an unknown name and on a null extra, and either is caught
                // here. The catch also covers the handler call, so anything the handler throws is
                // swallowed too.
                ContactManager.onSignInStateChanged(this.service, SignInState.valueOf(intent.getStringExtra("com.example.chat.extras.APP_STATE")));
            } catch (Exception e) {
            }
        } else if ("com.example.chat.action.ACTION_XMPP_STATE_CHANGED".equals(intent.getAction())) {
            try {
                // The connection state is parsed as an AuthState, as is the portal state below.
                ContactManager.onConnectionStateChanged(this.service, AuthState.valueOf(intent.getStringExtra("com.example.chat.extras.EXTRA_XMPP_STATE")));
            } catch (Exception e2) {
            }
        } else if ("com.example.chat.action.PORTAL_STATE_CHANGED".equals(intent.getAction())) {
            try {
                ContactManager.onPortalStateChanged(this.service, AuthState.valueOf(intent.getStringExtra("com.example.chat.extras.PORTAL_STATE")));
            } catch (Exception e3) {
            }
        }
    }

    AppStateReceiver12(ContactManager contactManager) {
        this.service = contactManager;
    }
}
