/*
 * Completion action that has the owning MessageManager run finishAndRefresh with the
 * ResultCallback2 fixed when the action was built.
 */
package app.core;

import rx.functions.Action0;

final class DeferredRunnable implements Action0 {
    private final MessageManager owner;
    private final ResultCallback2 listener;

    public DeferredRunnable(MessageManager owner, ResultCallback2 listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void call() {
        owner.finishAndRefresh(listener);
    }
}
