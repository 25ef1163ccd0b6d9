/*
 * Completion handler that runs the refresh callback's onComplete, with no arguments, once a stream
 * finishes without error.
 */
package app.core;

import rx.functions.Action0;

public final class CompletionRunnableA implements Action0 {
    private final ShareListFragment.RefreshCallback callback;

    public CompletionRunnableA(ShareListFragment.RefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call() {
        callback.onComplete();
    }
}
