/*
 * Invokes a ResultCallback2's onComplete when run; a null callback makes run a no-op.
 */
package app.core;

final class ListenerRunAction implements Action {
    private final ResultCallback2 listener;

    public ListenerRunAction(ResultCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ResultCallback2 cb = this.listener;
        if (cb == null) {
            return;
        }
        cb.onComplete();
    }
}
