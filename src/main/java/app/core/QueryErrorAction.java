package app.core;

/**
 * Reports a failed page load to the observer.
 */
final class QueryErrorAction implements Consumer {
    private final ResultCallback listener;

    QueryErrorAction(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        listener.onError((Throwable) value);
    }
}
