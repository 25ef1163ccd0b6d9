package app.core;

/**
 * Reports a failed member load to the list observer.
 */
final class ListErrorAction implements Consumer {
    private final ResultCallback observer;

    ListErrorAction(ResultCallback observer) {
        this.observer = observer;
    }

    @Override
    public void accept(Object value) {
        observer.onError((Throwable) value);
    }
}
