/*
 * Casts each error to Throwable, reads the captured list's size, then forwards the error to
 * SetResultObserver.onError; a null list throws NullPointerException, and onError is then skipped.
 */
package app.core;

import java.util.List;

import app.core.aDh;

public final class ListErrorConsumer implements aDh {
    private final List items;
    private final ContactListFragment.SetResultObserver callback;

    @Override
    public final void ˊ(Object error) {
        Throwable e = (Throwable) error;
        items.size();
        callback.onError(e);
    }

    public ListErrorConsumer(List items, ContactListFragment.SetResultObserver callback) {
        this.items = items;
        this.callback = callback;
    }
}
