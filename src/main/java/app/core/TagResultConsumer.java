package app.core;

/**
 * Hands the message the store found for the tagged id to the caller's callback.
 */
final class TagResultConsumer implements Consumer {
    private final String tag;
    private final ResultCallback2 listener;

    public TagResultConsumer(String tag, ResultCallback2 listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public final void accept(Object result) {
        listener.onSuccess(result);
    }
}
