package app.core;

/**
 * Emits the new message, looked up by its id.
 */
final class StringCallable7 implements Callable<aEY> {
    private final ConversationObserver2 observer;
    private final String messageId;

    StringCallable7(ConversationObserver2 observer, String messageId) {
        this.observer = observer;
        this.messageId = messageId;
    }

    @Override
    public aEY call() {
        return observer.getConversation(messageId);
    }
}
