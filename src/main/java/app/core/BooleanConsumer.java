/*
 * Success handler for a Boolean stream that hands each emitted value straight to the listener's
 * onSuccess.
 */
package app.core;

import rx.functions.Action1;

public final class BooleanConsumer implements Action1<Boolean> {
    private final FailureListener listener;

    public BooleanConsumer(FailureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void call(Boolean aBoolean) {
        listener.onSuccess(aBoolean);
    }
}
