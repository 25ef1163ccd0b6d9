/*
 * Defers the lookup of one message by id until call runs, then returns the observer's
 * loadThreadAsync result, a ScheduledObservable built from the data source.
 */
package app.core;

final class LoadThreadCallable implements Callable {
    private final ConversationObserver3 conversationObserver;
    private final String messageId;

    public LoadThreadCallable(ConversationObserver3 conversationObserver, String messageId) {
        this.conversationObserver = conversationObserver;
        this.messageId = messageId;
    }

    @Override
    public final Object call() {
        return conversationObserver.loadThreadAsync(messageId);
    }
}
