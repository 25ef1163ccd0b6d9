package app.core;

import android.view.View;

/**
 * A target that shows its resource in one view and sizes the request by that view.
 */
public abstract class ViewTarget<T extends View, Z> extends ImageTarget<Z> {
    protected final T view;

    public ViewTarget(T view) {
        this.view = view;
    }

    @Override
    public void getSize(Request request) {
        request.onSizeReady(view.getWidth(), view.getHeight());
    }
}
