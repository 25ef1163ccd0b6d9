/*
 * Error handler passing each throwable to the listener's onError; enqueueMedia uses it for errors
 * thrown by processItem.
 */
package app.core;

import rx.functions.Action1;

public final class ThrowableConsumerC implements Action1<Throwable> {
    private final FailureListener listener;

    public ThrowableConsumerC(FailureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void call(Throwable throwable) {
        listener.onError(throwable);
    }
}
