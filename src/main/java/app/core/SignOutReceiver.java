/*
 * Drops the context's socket factory, key store and trust store when a broadcast reports the
 * signed-out app state.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SignOutReceiver extends BroadcastReceiver {
    private AppContextHolder owner;

    SignOutReceiver(AppContextHolder appContextHolder) {
        owner = appContextHolder;
    }

    @Override
    public final void onReceive(Context ctx, Intent inn) {
        try {
            AppContextHolder holder = owner;
            // valueOf throws on a missing or unknown state name, and the catch below swallows
            // that, so such broadcasts change nothing.
            if (AppState.valueOf(inn.getStringExtra("com.renviro.talk.extras.APP_STATE")) == AppState.SIGNED_OUT) {
                holder.socketFactory = null;
                holder.keyStore = null;
                holder.trustStore = null;
            }
        } catch (Exception ignored) {
            // Ignores broadcasts without a valid app state.
        }
    }
}
