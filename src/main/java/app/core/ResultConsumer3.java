package app.core;

/**
 * Hands the reloaded star item to the list's item observer.
 */
final class ResultConsumer3 implements Consumer {
    private final String messageId;
    private final StarItemObserver observer;

    ResultConsumer3(String messageId, StarItemObserver observer) {
        this.messageId = messageId;
        this.observer = observer;
    }

    @Override
    public void accept(Object value) {
        observer.ˎ(value);
    }
}
