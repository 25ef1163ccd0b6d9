/*
 * Fixes a mode and a conversation id at construction. For each key given to ˏ, it calls
 * NotificationHelper.saveConversationState with the mode, the id and that key, and returns the
 * result.
 */
package app.core;

/**
 * Stores a conversation's notification mode under the key it is given.
 */
final class SaveStateFunction implements aDk {
    private final NotificationHelper notificationHelper;
    private final ConversationMode mode;
    private final String conversationId;

    SaveStateFunction(NotificationHelper notificationHelper, ConversationMode mode, String conversationId) {
        this.notificationHelper = notificationHelper;
        this.mode = mode;
        this.conversationId = conversationId;
    }

    @Override
    public final Object ˏ(Object key) {
        // The key must be a String, or the cast throws ClassCastException.
        return notificationHelper.saveConversationState(mode, conversationId, (String) key);
    }
}
