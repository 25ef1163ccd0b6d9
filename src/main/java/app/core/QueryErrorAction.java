package app.core;

/**
 * Reports a failed page load to the observer.
 */
final class QueryErrorAction implements Consumer {
    private final ContactListFragment.ListResultObserver listener;

    QueryErrorAction(ContactListFragment.ListResultObserver listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        listener.onError((Throwable) value);
    }
}
