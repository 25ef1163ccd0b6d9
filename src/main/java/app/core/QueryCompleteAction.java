package app.core;

/**
 * Tells the observer the page load is done.
 */
final class QueryCompleteAction implements Action {
    private final ContactListFragment.ListResultObserver listener;

    QueryCompleteAction(ContactListFragment.ListResultObserver listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
