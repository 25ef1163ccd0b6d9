/*
 * Completion handler that runs the list callback's onComplete, with no arguments, once a stream
 * finishes without error.
 */
package app.core;

import rx.functions.Action0;

final class CompletionRunnableB implements Action0 {
    private final ShareListFragment.ListCallback callback;

    public CompletionRunnableB(ShareListFragment.ListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call() {
        callback.onComplete();
    }
}
