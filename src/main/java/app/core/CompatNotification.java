package app.core;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * The support library's NotificationCompat under the name the notification helper uses.
 */
public final class CompatNotification {
    private CompatNotification() {
    }

    /** NotificationCompat.Builder for a channel. */
    public static class Builder extends NotificationCompat.Builder {
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }
}
