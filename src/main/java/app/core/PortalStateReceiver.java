/*
 * Runs the data lifespan check when a PORTAL_STATE_CHANGED broadcast reports CONNECTED and SSO is
 * supported. AppStateReceiver registers it only on sign-in, and only when SSO is supported.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import app.core.ConnectionManager.ConnectionState;

/**
 * Receiver for the portal state change broadcast.
 */
final class PortalStateReceiver extends BroadcastReceiver {

    private AppStateManager manager;

    PortalStateReceiver(AppStateManager manager) {
        this.manager = manager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.renviro.talk.action.PORTAL_STATE_CHANGED".equals(action)) {
            AppStateManager m = manager;
            String name = intent.getStringExtra("com.renviro.talk.extras.PORTAL_STATE");
            // There is no try/catch here, so a missing or unknown PORTAL_STATE extra makes valueOf
            // throw out of onReceive.
            ConnectionState state = ConnectionState.valueOf(name);
            // SSO support is checked again at delivery as well as at registration.
            if (m.session.isSsoSupported() && state == ConnectionState.CONNECTED)
                m.checkDataLifespan();
        }
    }

}
