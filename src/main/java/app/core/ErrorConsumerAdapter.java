/*
 * Adapts a ListResultObserver to Consumer: each accepted object is cast to Throwable and passed to
 * its onError, so it serves as an error callback.
 */
package app.core;

public final class ErrorConsumerAdapter implements Consumer {
    private final ContactListFragment.ListResultObserver listener;

    public ErrorConsumerAdapter(ContactListFragment.ListResultObserver listResultObserver) {
        this.listener = listResultObserver;
    }

    @Override
    public final void accept(Object obj) {
        listener.onError((Throwable) obj);
    }
}
