package app.core;

/**
 * Hands the chain's result to the callback.
 */
public final class ResultNextAction implements Consumer {
    private final ResultCallback2 callback;

    public ResultNextAction(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object result) {
        callback.onSuccess(result);
    }
}
