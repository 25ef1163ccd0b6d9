package app.core;

/**
 * Passes the value on to the weak callback's onError, cast to Throwable.
 */
public final class ErrorCallback implements aDh {
    private final FileListLoader.WeakCallback callback;

    @Override
    public final void ˊ(Object obj) {
        this.callback.onError((Throwable) obj);
    }

    public ErrorCallback(FileListLoader.WeakCallback callback) {
        this.callback = callback;
    }
}
