/*
 * When ॱ runs, reads the size of the captured list and then calls SetResultObserver.onComplete; a
 * null list throws NullPointerException before the observer is told.
 */
package app.core;

import java.util.List;

import app.core.aDg;

public final class ListAction implements aDg {
    private final List items;
    private final ContactListFragment.SetResultObserver callback;

    @Override
    public final void ॱ() {
        items.size();
        callback.onComplete();
    }

    public ListAction(List items, ContactListFragment.SetResultObserver callback) {
        this.items = items;
        this.callback = callback;
    }
}
