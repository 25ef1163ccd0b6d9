package app.core;

public final class BooleanConsumer5 implements Consumer {
    private final ProfilePhotoBaseActivity.PhotoUploadCallback handle;

    @Override
    public final void accept(Object obj) {
        // The argument must be a Boolean; it goes straight to onSuccess.
        this.handle.onSuccess((Boolean) obj);
    }

    public BooleanConsumer5(ProfilePhotoBaseActivity.PhotoUploadCallback photoUploadCallback) {
        this.handle = photoUploadCallback;
    }
}
