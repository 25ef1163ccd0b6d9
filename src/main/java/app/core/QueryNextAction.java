package app.core;

/**
 * Hands each page of contacts to the observer.
 */
final class QueryNextAction implements Consumer {
    private final ContactListFragment.ListResultObserver listener;

    QueryNextAction(ContactListFragment.ListResultObserver listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        listener.onSuccess(value);
    }
}
