package app.core;

/**
 * Reports a failed leave to the group screen.
 */
public final class ExitErrorAction implements Consumer {
    private final ResultCallback2 callback;

    public ExitErrorAction(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        callback.onError((Throwable) value);
    }
}
