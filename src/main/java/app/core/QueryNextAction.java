package app.core;

/**
 * Hands each page of contacts to the observer.
 */
final class QueryNextAction implements Consumer {
    private final ResultCallback listener;

    QueryNextAction(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        listener.onSuccess(value);
    }
}
