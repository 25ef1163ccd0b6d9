package app.core;

import rx.functions.Action0;

final class DeferredRunnable implements Action0 {
    private final MessageManager owner;
    private final FailureListener listener;

    public DeferredRunnable(MessageManager owner, FailureListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * When invoked, delegates to the owner's finishAndRefresh with the stored listener.
     */
    @Override
    public final void call() {
        owner.finishAndRefresh(listener);
    }
}
