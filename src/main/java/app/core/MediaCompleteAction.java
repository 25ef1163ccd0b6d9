/*
 * Forwards a completion signal: each perform call invokes onComplete on the listener given at
 * construction.
 */
package app.core;


public final class MediaCompleteAction implements ActionCallback {
    private final ResultCallback2 listener;

    @Override
    public final void perform() {
        this.listener.onComplete();
    }

    public MediaCompleteAction(final ResultCallback2 listener) {
        this.listener = listener;
    }
}
