package app.core;

public final class UploadCompleteAction implements ActionCallback {
    private final ChatOpener.ChatOpenCallback callback;

    /**
     * Forwards completion to the callback; a null callback throws NullPointerException here.
     */
    @Override
    public final void perform() {
        this.callback.onComplete();
    }

    public UploadCompleteAction(final ChatOpener.ChatOpenCallback callback) {
        this.callback = callback;
    }
}
