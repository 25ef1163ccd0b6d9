package app.core;

public final class ReleaseRunnable implements Action {
    private final ProfilePhotoBaseActivity.PhotoUploadCallback handle;

    @Override
    public final void run() {
        // Calls onComplete on the callback given at construction, once per run.
        this.handle.onComplete();
    }

    public ReleaseRunnable(ProfilePhotoBaseActivity.PhotoUploadCallback photoUploadCallback) {
        this.handle = photoUploadCallback;
    }
}
