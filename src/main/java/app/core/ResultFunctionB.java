package app.core;

/**
 * Lets through only a message of the shown conversation.
 */
final class ResultFunctionB implements Function {
    private final ConversationObserver2 observer;

    ResultFunctionB(ConversationObserver2 observer) {
        this.observer = observer;
    }

    @Override
    public Object apply(Object value) {
        return observer.isCurrentConversation((MediaEntry) value);
    }
}
