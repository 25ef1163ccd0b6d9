/*
 * Lets the photo callback serve as an ActionCallback, so a finished action reports completion. It
 * holds no state beyond the callback.
 */
package app.core;

/**
 * Forwards perform() to the photo callback's onComplete().
 */
public final class RunnableListener implements ActionCallback {
    private final ProfilePhotoBaseActivity.PhotoErrorCallback listener;

    @Override
    public final void perform() {
        this.listener.onComplete();
    }

    public RunnableListener(ProfilePhotoBaseActivity.PhotoErrorCallback photoErrorCallback) {
        this.listener = photoErrorCallback;
    }
}
