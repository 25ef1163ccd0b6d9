package app.core;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * The support library's NotificationManagerCompat under the names its callers use.
 */
public final class Dispatcher {
    private final NotificationManagerCompat manager;

    private Dispatcher(NotificationManagerCompat manager) {
        this.manager = manager;
    }

    public static Dispatcher getInstance(Context context) {
        return new Dispatcher(NotificationManagerCompat.from(context));
    }

    public static Dispatcher forTalk(Context context) {
        return getInstance(context);
    }

    public static Dispatcher from(Context context) {
        return getInstance(context);
    }

    public void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }

    public void cancel(int id) {
        manager.cancel(id);
    }

    /** Removes the notification of a call that was handled. */
    public void dispatch(int id) {
        manager.cancel(id);
    }

    /** Removes the notification of a call that could not be set up. */
    public void fail(int id) {
        manager.cancel(id);
    }

    public boolean isEnabled() {
        return manager.areNotificationsEnabled();
    }
}
