/*
 * Adapts aDh to BoxFilesFragment.WeakCallback by casting each ˊ argument to an ArrayList and
 * passing it to onSuccess.
 */
package app.core;

import java.util.ArrayList;

public final class ListCallback implements aDh {
    private final BoxFilesFragment.WeakCallback callback;

    @Override
    public final void ˊ(Object obj) {
        this.callback.onSuccess((ArrayList) obj);
    }

    public ListCallback(BoxFilesFragment.WeakCallback callback) {
        this.callback = callback;
    }
}
