package app.core;

import rx.functions.Action0;

/**
 * Nothing to do on completion.
 */
final class RefreshComplete implements Action0 {
    public static final RefreshComplete INSTANCE = new RefreshComplete();

    @Override
    public final void call() {
    }
}
