/*
 * Error handler that forwards each throwable unchanged to the refresh callback's onError, on the
 * stream's delivery thread.
 */
package app.core;

import rx.functions.Action1;

public final class ThrowableConsumerA implements Action1<Throwable> {
    private final ShareListFragment.RefreshCallback callback;

    public ThrowableConsumerA(ShareListFragment.RefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Throwable throwable) {
        callback.onError(throwable);
    }
}
