/*
 * A broadcast receiver that clears the VCardRepository cache when the app-state extra reports
 * signing out or signed out; every other state leaves the cache untouched.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppStateReceiver4 extends BroadcastReceiver {
    private VCardRepository store;

    AppStateReceiver4(VCardRepository store) {
        this.store = store;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            VCardRepository store = this.store;
            // valueOf throws for a missing or unrecognised extra, and the catch below absorbs
            // that.
            SignInState state = SignInState.valueOf(intent.getStringExtra("com.renviro.talk.extras.APP_STATE"));
            // Drop cached entries once the user signs out
            if ((state == SignInState.SIGNING_OUT || state == SignInState.SIGNED_OUT) && store.cache.size() > 0) {
                store.cache.evictAll();
            }
        }
        catch (Exception e) {
            // Missing or unknown app state is ignored
        }
    }
}
