package app.core;

/**
 * Hands each looked-up contact to the observer.
 */
final class ContactLookupNextAction implements Consumer {
    private final ContactListFragment.SetResultObserver listener;

    ContactLookupNextAction(ContactListFragment.SetResultObserver listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object value) {
        listener.onSuccess(value);
    }
}
