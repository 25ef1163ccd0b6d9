package app.core;

import rx.functions.Action0;

final class DeferredRunnable implements Action0 {
    private final ChatManager2 owner;
    private final FailureListener listener;

    public DeferredRunnable(ChatManager2 owner, FailureListener listener) {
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
