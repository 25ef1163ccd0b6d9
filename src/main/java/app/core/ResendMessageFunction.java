/*
 * Passes each incoming value, cast to MediaEntry, to ConversationManager.sendPendingMessage and
 * returns that call's result unchanged.
 */
package app.core;

/**
 * Recalls the message (ConversationManager.sendPendingMessage sends the recall notice).
 */
final class ResendMessageFunction implements Function {
    private final ConversationManager conversations;

    ResendMessageFunction(ConversationManager conversations) {
        this.conversations = conversations;
    }

    @Override
    public Object apply(Object value) {
        // A value that is not a MediaEntry throws ClassCastException here.
        return conversations.sendPendingMessage((MediaEntry) value);
    }
}
