package app.core;

import rx.functions.Action1;

/**
 * Hands a stream's error to the callback's onError.
 */
final class OnErrorAction implements Action1<Throwable> {
    private final ResultCallback2 listener;

    OnErrorAction(ResultCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void call(Throwable error) {
        listener.onError(error);
    }
}
