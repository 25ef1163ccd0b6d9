package app.core;

/**
 * Hands the external username to the callback.
 */
final class StringConsumer2 implements Consumer {
    private final FailureListener callback;

    StringConsumer2(FailureListener callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        callback.onSuccess(value);
    }
}
