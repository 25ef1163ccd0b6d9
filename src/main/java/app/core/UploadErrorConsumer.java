package app.core;

public final class UploadErrorConsumer implements ValueHandler {
    private final ChatOpener.ChatOpenCallback callback;

    /**
     * Unlike the chat variant, the callback here must be non-null, or handle() throws.
     */
    @Override
    public final void handle(Object p1) {
        Throwable t = (Throwable)p1;
        t.getMessage();
        this.callback.onError(t);
    }

    public UploadErrorConsumer(final ChatOpener.ChatOpenCallback callback) {
        this.callback = callback;
    }
}
