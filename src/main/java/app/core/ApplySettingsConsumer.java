/*
 * Holds a notification helper and a conversation id, and on each value it receives, casts the
 * value to PushToken and applies it to that conversation.
 */
package app.core;

/**
 * Applies the fetched notification settings to the conversation.
 */
final class ApplySettingsConsumer implements aDh {
    private final NotificationHelper notificationHelper;
    private final String conversationId;

    ApplySettingsConsumer(NotificationHelper notificationHelper, String conversationId) {
        this.notificationHelper = notificationHelper;
        this.conversationId = conversationId;
    }

    @Override
    public final void ˊ(Object settings) {
        // A value that is not a PushToken throws ClassCastException here.
        notificationHelper.applySettings(conversationId, (PushToken) settings);
    }
}
