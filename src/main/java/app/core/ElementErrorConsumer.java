package app.core;

/**
 * Reports a failed external username read to the callback.
 */
final class ElementErrorConsumer implements Consumer {
    private final FailureListener callback;

    ElementErrorConsumer(FailureListener callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        callback.onError((Throwable) value);
    }
}
