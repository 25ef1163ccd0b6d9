/*
 * Adapts a ValueHandler to the photo callback's error path by casting each received value to
 * Throwable and passing it to onError.
 */
package app.core;

public final class ErrorHandler implements ValueHandler {
    private final ProfilePhotoBaseActivity.PhotoErrorCallback callback;

    @Override
    public final void handle(Object obj) {
        // The photo callback is passed on as its FailureListener type.
        FailureListener resultCallback2 = this.callback;
        // A value that is not a Throwable fails here with a ClassCastException, and onError is not
        // called.
        Throwable th = (Throwable) obj;
        th.getMessage();
        resultCallback2.onError(th);
    }

    public ErrorHandler(ProfilePhotoBaseActivity.PhotoErrorCallback photoErrorCallback) {
        this.callback = photoErrorCallback;
    }
}
