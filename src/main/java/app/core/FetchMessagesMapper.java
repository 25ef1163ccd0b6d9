package app.core;

/**
 * Fetches the conversation's history from the server; true when it brought messages.
 */
public final class FetchMessagesMapper implements Function {
    private final MessageSyncer syncer;

    public FetchMessagesMapper(MessageSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public Object apply(Object value) {
        try {
            return syncer.syncConversation((String) value);
        } catch (Exception e) {
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }
}
