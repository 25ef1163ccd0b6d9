package app.core;

import rx.functions.Action1;

/**
 * Passes each emitted value unchanged to the listener's onSuccess.
 */
public final class UploadResultAction implements Action1<Object> {
    private final FailureListener listener;

    public UploadResultAction(FailureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void call(Object value) {
        listener.onSuccess(value);
    }
}
