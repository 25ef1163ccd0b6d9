package app.core;

/**
 * Tells whether the message is a group call event that calls for a refresh.
 */
final class ResultFunctionA2 implements Function {
    private final ConversationObserver2 observer;

    ResultFunctionA2(ConversationObserver2 observer) {
        this.observer = observer;
    }

    @Override
    public Object apply(Object value) {
        return observer.handleGroupCall((MediaEntry) value);
    }
}
