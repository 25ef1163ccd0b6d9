package app.core;

/**
 * Tells the observer the page load is done.
 */
final class QueryCompleteAction implements Action {
    private final ResultCallback listener;

    QueryCompleteAction(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
