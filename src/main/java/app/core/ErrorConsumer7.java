/*
 * Consumer that casts its argument to Throwable and forwards it to the upload callback's onError;
 * a non-Throwable argument fails with ClassCastException.
 */
package app.core;

public final class ErrorConsumer7 implements Consumer {
    private final ProfilePhotoBaseActivity.PhotoUploadCallback handle;

    @Override
    public final void accept(Object obj) {
        FailureListener photoUploadcallback = this.handle;
        Throwable throwable = (Throwable) obj;
        throwable.getMessage();
        photoUploadcallback.onError(throwable);
    }

    public ErrorConsumer7(ProfilePhotoBaseActivity.PhotoUploadCallback photoUploadCallback) {
        this.handle = photoUploadCallback;
    }
}
