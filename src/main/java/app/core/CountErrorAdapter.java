package app.core;

/**
 * Hands a count request's error to the callback's onError.
 */
final class CountErrorAdapter implements ValueConsumer {
    private final ResultCallback2 listener;

    public CountErrorAdapter(ResultCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object error) {
        listener.onError((Throwable) error);
    }
}
