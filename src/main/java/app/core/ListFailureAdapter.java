package app.core;

/**
 * Hands a list request's error to the callback's onError.
 */
final class ListFailureAdapter implements ValueConsumer {
    private final ResultCallback2 listener;

    public ListFailureAdapter(ResultCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object error) {
        listener.onError((Throwable) error);
    }
}
