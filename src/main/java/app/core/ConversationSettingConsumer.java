package app.core;

import app.core.aDh;

/**
 * conversationId is fixed at construction. Each received value must be a PushToken and
 * is applied to that conversation.
 */
final class ConversationSettingConsumer implements aDh {

    private final NotificationHelper notificationHelper;
    private final String conversationId;

    public ConversationSettingConsumer(NotificationHelper notificationHelper, String conversationId) {
        this.notificationHelper = notificationHelper;
        this.conversationId = conversationId;
    }

    @Override
    public final void ˊ(Object setting) {
        notificationHelper.applySettings(conversationId, (PushToken) setting);
    }
}
