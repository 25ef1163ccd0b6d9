package app.core;

/**
 * Stops the running history sync of the conversation and passes its id on.
 */
public final class ReleaseMessagesMapper implements Function {
    private final MessageSyncer syncer;

    public ReleaseMessagesMapper(MessageSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public Object apply(Object value) {
        syncer.cancelSync((String) value);
        return value;
    }
}
