package app.core;

/**
 * Forwards perform() to the photo callback's retry().
 */
public final class RunnableListener implements ActionCallback {
    private final ProfilePhotoBaseActivity.PhotoErrorCallback listener;

    @Override
    public final void perform() {
        this.listener.retry();
    }

    public RunnableListener(ProfilePhotoBaseActivity.PhotoErrorCallback photoErrorCallback) {
        this.listener = photoErrorCallback;
    }
}
