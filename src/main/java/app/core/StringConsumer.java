/*
 * Each value passed to ˊ must be a String conversation key, which is handed to
 * syncConversationNotification.
 */
package app.core;

import app.core.aDh;

final class StringConsumer implements aDh {

    private final NotificationHelper notificationHelper;

    public StringConsumer(NotificationHelper notificationHelper) {
        this.notificationHelper = notificationHelper;
    }

    @Override
    public final void ˊ(Object setting) {
        notificationHelper.syncConversationNotification((String) setting);
    }
}
