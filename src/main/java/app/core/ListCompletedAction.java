package app.core;

/**
 * Tells the list observer the member load is done.
 */
final class ListCompletedAction implements Action {
    private final ResultCallback observer;

    ListCompletedAction(ResultCallback observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.onComplete();
    }
}
