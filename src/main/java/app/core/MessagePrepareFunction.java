/*
 * Map step that casts each loaded message to MediaEntry and enriches it through prepareMessage,
 * which returns null for thread messages when threading is off.
 */
package app.core;

final class MessagePrepareFunction implements Function {
    private final ConversationObserver3 conversationObserver;

    public MessagePrepareFunction(ConversationObserver3 conversationObserver) {
        this.conversationObserver = conversationObserver;
    }

    @Override
    public final Object apply(Object o) {
        return conversationObserver.prepareMessage((MediaEntry) o);
    }
}
