/*
 * Listens for app-state broadcasts and, when the carried state is signed out, empties the
 * conversation manager's session cache. The state arrives as an enum name in an extra, so a
 * missing or unrecognised value makes valueOf throw, and the catch ignores that broadcast.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppStateReceiver3 extends BroadcastReceiver {
    private ConversationManager service;

    AppStateReceiver3(ConversationManager service) {
        super();
        this.service = service;
    }

    // Broadcast receiver implementation
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions registered on this receiver fall through without any work.
        if ("com.renviro.talk.action.APP_STATE_CHANGED".equals(intent.getAction())) {
            try {
                ConversationManager manager = service;
                SignInState state = SignInState.valueOf(
                        intent.getStringExtra("com.renviro.talk.extras.APP_STATE"));
                if (state != SignInState.SIGNED_IN && state == SignInState.SIGNED_OUT) {
                    // Drop cached data once the user has signed out
                    SessionCache cache = manager.sessionCache;
                    // Clearing all three collections together means no cached item, key or lookup
                    // from the previous session survives the sign-out.
                    cache.cachedItems.clear();
                    cache.cachedKeys.clear();
                    cache.cachedLookups.clear();
                }
            } catch (Exception ignored) {}
        }
    }
}
