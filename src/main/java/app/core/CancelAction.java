package app.core;

/**
 * Tells the callback the external username read is done.
 */
final class CancelAction implements Action {
    private final FailureListener callback;

    CancelAction(FailureListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
