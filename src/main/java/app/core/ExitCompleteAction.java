package app.core;

/**
 * Tells the group screen the leave is done.
 */
public final class ExitCompleteAction implements Action {
    private final ResultCallback2 callback;

    public ExitCompleteAction(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
