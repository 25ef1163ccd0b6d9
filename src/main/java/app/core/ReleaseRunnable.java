package app.core;

public final class ReleaseRunnable implements Action {
    private final ProfilePhotoBaseActivity.PhotoUploadCallback handle;

    @Override
    public final void run() {
        // Calls release on the callback given at construction, once per run.
        this.handle.release();
    }

    public ReleaseRunnable(ProfilePhotoBaseActivity.PhotoUploadCallback photoUploadCallback) {
        this.handle = photoUploadCallback;
    }
}
