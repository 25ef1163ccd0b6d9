/*
 * When ॱ runs, queries the captured list's size and then calls SetResultObserver.onComplete; a
 * null list throws NullPointerException, so the observer is never reached.
 */
package app.core;

import java.util.List;

import app.core.aDg;

public final class ListAction2 implements aDg {
    private final List items;
    private final ContactListFragment.SetResultObserver callback;

    @Override
    public final void ॱ() {
        items.size();
        callback.onComplete();
    }

    public ListAction2(List items, ContactListFragment.SetResultObserver callback) {
        this.items = items;
        this.callback = callback;
    }
}
