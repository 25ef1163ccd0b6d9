package app.core;

/**
 * Hands the chain's failure to the callback.
 */
public final class ResultErrorAction implements Consumer {
    private final ResultCallback2 callback;

    public ResultErrorAction(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        callback.onError((Throwable) error);
    }
}
