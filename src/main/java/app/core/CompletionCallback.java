/*
 * Adapts aDg to BoxFilesFragment.WeakCallback by forwarding each ॱ call to onComplete.
 */
package app.core;

public final class CompletionCallback implements aDg {
    private final BoxFilesFragment.WeakCallback callback;

    @Override
    public final void ॱ() {
        this.callback.onComplete();
    }

    public CompletionCallback(BoxFilesFragment.WeakCallback callback) {
        this.callback = callback;
    }
}
