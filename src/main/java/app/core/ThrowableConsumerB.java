/*
 * Error handler that forwards each throwable unchanged to the list callback's onError, on the
 * stream's delivery thread.
 */
package app.core;

import rx.functions.Action1;

final class ThrowableConsumerB implements Action1<Throwable> {
    private final ShareListFragment.ListCallback listener;

    public ThrowableConsumerB(ShareListFragment.ListCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void call(Throwable throwable) {
        listener.onError(throwable);
    }
}
