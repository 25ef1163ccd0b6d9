package app.core;

/**
 * Tells the callback that the chain is done.
 */
public final class ResultCompleteAction implements Action {
    private final ResultCallback2 callback;

    public ResultCompleteAction(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onComplete();
    }
}
