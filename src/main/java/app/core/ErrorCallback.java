/*
 * Adapts aDh to BoxFilesFragment.WeakCallback by casting each ˊ argument to Throwable and passing
 * it to onError.
 */
package app.core;

public final class ErrorCallback implements aDh {
    private final BoxFilesFragment.WeakCallback callback;

    @Override
    public final void ˊ(Object obj) {
        this.callback.onError((Throwable) obj);
    }

    public ErrorCallback(BoxFilesFragment.WeakCallback callback) {
        this.callback = callback;
    }
}
