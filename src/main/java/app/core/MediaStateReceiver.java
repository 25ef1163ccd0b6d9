package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Points the media manager's storage at the signed-in user's folder, and away from it on sign-out.
 */
final class MediaStateReceiver extends BroadcastReceiver {
    private final MediaManager manager;

    MediaStateReceiver(MediaManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            SignInState state = SignInState.valueOf(intent.getStringExtra("com.renviro.talk.extras.APP_STATE"));
            if (state == SignInState.SIGNED_IN) {
                manager.setStorageDir(manager.store.getUserJid());
            } else if (state == SignInState.SIGNED_OUT) {
                manager.setStorageDir(null);
            }
        } catch (Exception e) {
            // a missing or unknown state changes nothing
        }
    }
}
