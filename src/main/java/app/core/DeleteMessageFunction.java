/*
 * Casts the incoming value to MediaEntry and returns what the conversation manager's resendMessage
 * gives for it.
 */
package app.core;

/**
 * Deletes the message (ConversationManager.resendMessage is the delete).
 */
final class DeleteMessageFunction implements Function {
    private final ConversationManager conversations;

    DeleteMessageFunction(ConversationManager conversations) {
        this.conversations = conversations;
    }

    @Override
    public Object apply(Object value) {
        // A value of another type fails here with a ClassCastException.
        return conversations.resendMessage((MediaEntry) value);
    }
}
