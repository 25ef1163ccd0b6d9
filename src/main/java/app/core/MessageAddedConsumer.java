/*
 * Stream sink that casts each emitted item to MediaEntry and hands it to addMessage, which ignores
 * null; any other type throws ClassCastException.
 */
package app.core;

final class MessageAddedConsumer implements Consumer {
    private final ConversationObserver3 conversationObserver;

    public MessageAddedConsumer(ConversationObserver3 conversationObserver) {
        this.conversationObserver = conversationObserver;
    }

    @Override
    public final void accept(Object o) {
        conversationObserver.addMessage((MediaEntry) o);
    }
}
