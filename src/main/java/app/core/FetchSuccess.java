package app.core;

/**
 * Passes the fetched media item of one id to the callback's onSuccess.
 */
final class FetchSuccess implements ValueConsumer {
    private final String mediaId;
    private final ResultCallback2 callback;

    FetchSuccess(String mediaId, ResultCallback2 callback) {
        this.mediaId = mediaId;
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        callback.onSuccess(value);
    }
}
