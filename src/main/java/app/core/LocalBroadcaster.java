package app.core;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The in-process broadcaster the call code sends its events through.
 */
final class LocalBroadcaster {
    private LocalBroadcaster() {
    }

    static LocalBroadcastManager getInstance(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }
}
