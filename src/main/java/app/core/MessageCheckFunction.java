/*
 * Filter predicate for update notifications that casts the item to MediaEntry and returns whether
 * it is non-null and belongs to the observer's current conversation.
 */
package app.core;

final class MessageCheckFunction implements Function {
    private final ConversationObserver3 conversationObserver;

    public MessageCheckFunction(ConversationObserver3 conversationObserver) {
        this.conversationObserver = conversationObserver;
    }

    @Override
    public final Object apply(Object o) {
        return conversationObserver.isMessageOfThread((MediaEntry) o);
    }
}
