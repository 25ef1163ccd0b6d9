package app.core;

import rx.functions.Action0;

/**
 * Hands a stream's completion to the callback's onComplete.
 */
final class OnCompleteAction implements Action0 {
    private final ResultCallback2 listener;

    OnCompleteAction(ResultCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void call() {
        listener.onComplete();
    }
}
