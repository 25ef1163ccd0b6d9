package app.core;

/**
 * Hands the leave result to the group screen.
 */
public final class ExitNextAction implements Consumer {
    private final ResultCallback2 callback;

    public ExitNextAction(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        callback.onSuccess(value);
    }
}
