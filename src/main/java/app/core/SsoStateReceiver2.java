/*
 * Forwards SSO state broadcasts to MediaTransferManager, converting the string extra into an
 * SsoState.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SsoStateReceiver2 extends BroadcastReceiver
{
    private MediaTransferManager manager;
    
    SsoStateReceiver2(final MediaTransferManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if ("com.renviro.talk.action.SSO_STATE_CHANGED".equals(intent.getAction())) {
            try {
                // A missing or unknown state name makes valueOf throw. That exception, and any
                // thrown by onSsoStateChanged, is swallowed, leaving the manager unchanged.
                this.manager.onSsoStateChanged(SsoState.valueOf(intent.getStringExtra("com.renviro.talk.extras.SSO_STATE")));
            }
            catch (Exception ex) {}
        }
    }
}
