/*
 * Error handler that forwards each throwable unchanged to the failure listener's onError.
 */
package app.core;

import rx.functions.Action1;

final class ThrowableConsumerD implements Action1<Throwable> {
    private final FailureListener listener;

    public ThrowableConsumerD(FailureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void call(Throwable throwable) {
        listener.onError(throwable);
    }
}
