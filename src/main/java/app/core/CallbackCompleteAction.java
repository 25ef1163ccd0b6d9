/*
 * Forwards a completion signal: each perform call invokes onComplete on the listener given at
 * construction.
 */
package app.core;

public final class CallbackCompleteAction implements ActionCallback {
    private final ResultCallback2 listener;

    @Override
    public final void perform() {
        this.listener.onComplete();
    }

    public CallbackCompleteAction(final ResultCallback2 listener) {
        this.listener = listener;
    }
}
