/*
 * Listens for the app state broadcast and acts only when the state extra names SIGNING_OUT. In
 * that case it drops the controller's player, marks it unprepared and empties its list of cached
 * file names.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class AppStateReceiver9 extends BroadcastReceiver {
    private MediaPlayerController owner;

    AppStateReceiver9(MediaPlayerController controller) {
        this.owner = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(
            intent.getAction(),
            "com.renviro.talk.action.APP_STATE_CHANGED")
        ) {
            try {
                // valueOf throws on a null or unknown extra, and the empty catch then makes the
                // broadcast a no-op.
                if (AppState.valueOf(
                    intent.getStringExtra("com.renviro.talk.extras.APP_STATE")
                	)
                	== AppState.SIGNING_OUT) {
                    // Takes the controller's own lock, the one startPlayback, setListener and
                    // release use.
                    synchronized (owner.lock) {
                        owner.prepared = false;
                        if (owner.player != null) {
                            owner.player.reset();
                            owner.player = null;
                        }
                        owner.cachedFiles.clear();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
