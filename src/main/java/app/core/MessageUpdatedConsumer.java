/*
 * Stream sink that casts each item to MediaEntry and passes it to updateMessage, which copies it
 * onto the listed entry with that id.
 */
package app.core;

final class MessageUpdatedConsumer implements Consumer {
    private final ConversationObserver3 conversationObserver;

    public MessageUpdatedConsumer(ConversationObserver3 conversationObserver) {
        this.conversationObserver = conversationObserver;
    }

    @Override
    public final void accept(Object o) {
        conversationObserver.updateMessage((MediaEntry) o);
    }
}
