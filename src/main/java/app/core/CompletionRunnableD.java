/*
 * Completion handler that forwards the end of a stream to the failure listener's onComplete.
 */
package app.core;

import rx.functions.Action0;

final class CompletionRunnableD implements Action0 {
    private final FailureListener listener;

    public CompletionRunnableD(FailureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void call() {
        listener.onComplete();
    }
}
