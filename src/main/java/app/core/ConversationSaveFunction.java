/*
 * Holds a NotificationHelper, a mode and a conversationId fixed at construction. Each call to ˏ
 * casts its argument to String and returns saveConversationState for that mode and conversation,
 * using the argument as the name. A non-String argument throws ClassCastException.
 */
package app.core;

import app.core.aDk;

final class ConversationSaveFunction implements aDk {

    private final NotificationHelper notificationHelper;
    private final ConversationMode mode;
    private final String conversationId;

    public ConversationSaveFunction(NotificationHelper notificationHelper, ConversationMode mode, String conversationId) {
        this.notificationHelper = notificationHelper;
        this.mode = mode;
        this.conversationId = conversationId;
    }

    @Override
    public final Object ˏ(Object name) {
        return notificationHelper.saveConversationState(mode, conversationId, (String) name);
    }
}
