/*
 * Completion handler that forwards the end of a stream to the listener's onComplete; enqueueMedia
 * uses it.
 */
package app.core;

import rx.functions.Action0;

public final class CompletionRunnableC implements Action0 {
    private final FailureListener listener;

    public CompletionRunnableC(FailureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void call() {
        listener.onComplete();
    }
}
