/*
 * Wraps one message id so a deferred stream can later fetch that message, as a ScheduledObservable
 * from the data source, through the observer's loadThread when call runs.
 */
package app.core;

final class LoadMessageCallable implements Callable {
    private final ConversationObserver3 conversationObserver;
    private final String messageId;

    public LoadMessageCallable(ConversationObserver3 conversationObserver, String messageId) {
        this.conversationObserver = conversationObserver;
        this.messageId = messageId;
    }

    @Override
    public final Object call() {
        return conversationObserver.loadThread(messageId);
    }
}
