/*
 * Filter predicate for new-message notifications, true only when the MediaEntry is non-null and
 * its conversation id equals the observer's current conversation id.
 */
package app.core;

final class MessageThreadMatchFunction implements Function {
    private final ConversationObserver3 conversationObserver;

    public MessageThreadMatchFunction(ConversationObserver3 conversationObserver) {
        this.conversationObserver = conversationObserver;
    }

    @Override
    public final Object apply(Object o) {
        return conversationObserver.isFromThread((MediaEntry) o);
    }
}
