/*
 * Error consumer that forwards each received object, cast to Throwable, to the SetResultObserver's
 * onError.
 */
package app.core;

import java.util.List;

public final class ErrorCollector implements Consumer {
    private final List errors;
    private final ContactListFragment.SetResultObserver callback;

    public ErrorCollector(List list, ContactListFragment.SetResultObserver setResultObserver) {
        this.errors = list;
        this.callback = setResultObserver;
    }

    @Override
    public final void accept(Object obj) {
        errors.size();
        // An object that is not a Throwable throws ClassCastException here.
        callback.onError((Throwable) obj);
    }
}
