/*
 * Adapts a ContactListFragment.ListResultObserver to aDg: running ॱ just calls the observer's
 * onComplete and passes nothing along.
 */
package app.core;

import app.core.aDg;

public final class ActionHolder implements aDg {
    private final ContactListFragment.ListResultObserver callback;

    @Override
    public final void ॱ() {
        callback.onComplete();
    }

    public ActionHolder(ContactListFragment.ListResultObserver callback) {
        this.callback = callback;
    }
}
