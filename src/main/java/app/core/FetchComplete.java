package app.core;

/**
 * Passes the end of the fetch of one id to the callback's onComplete.
 */
final class FetchComplete implements ActionCallback {
    private final String mediaId;
    private final ResultCallback2 callback;

    FetchComplete(String mediaId, ResultCallback2 callback) {
        this.mediaId = mediaId;
        this.callback = callback;
    }

    @Override
    public void perform() {
        callback.onComplete();
    }
}
