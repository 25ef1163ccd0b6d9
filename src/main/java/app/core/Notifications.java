package app.core;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * The support library's NotificationManagerCompat under another name; see Dispatcher.
 */
public final class Notifications {
    private Notifications() {
    }

    public static NotificationManagerCompat from(Context context) {
        return NotificationManagerCompat.from(context);
    }
}
