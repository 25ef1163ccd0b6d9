package app.core;

import rx.functions.Action1;

/**
 * Hands each value of a stream to the callback's onSuccess.
 */
final class OnSuccessAction<T> implements Action1<T> {
    private final ResultCallback2<T> listener;

    OnSuccessAction(ResultCallback2<T> listener) {
        this.listener = listener;
    }

    @Override
    public void call(T value) {
        listener.onSuccess(value);
    }
}
