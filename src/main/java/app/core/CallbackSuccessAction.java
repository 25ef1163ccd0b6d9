package app.core;

/**
 * Hands each value of a stream to the callback's onSuccess.
 */
final class CallbackSuccessAction implements ValueConsumer {
    private final ResultCallback2 listener;

    public CallbackSuccessAction(ResultCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        listener.onSuccess(value);
    }
}
