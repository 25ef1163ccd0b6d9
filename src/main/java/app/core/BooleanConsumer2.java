package app.core;

/**
 * Schedules the participant refresh when one is called for.
 */
final class BooleanConsumer2 implements Consumer {
    private final ConversationObserver2 observer;

    BooleanConsumer2(ConversationObserver2 observer) {
        this.observer = observer;
    }

    @Override
    public void accept(Object value) {
        observer.onNext((Boolean) value);
    }
}
