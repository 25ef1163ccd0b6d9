/*
 * Passes each fetch result to the callback's onSuccess unchanged; the constructor only stores its
 * three arguments.
 */
package app.core;

/**
 * Hands the fetch result to the chat's load callback.
 */
public final class FetchMessagesResultAction implements Consumer {
    private final MessageSyncer syncer;
    private final String conversationId;
    private final ResultCallback2 callback;

    public FetchMessagesResultAction(MessageSyncer syncer, String conversationId, ResultCallback2 callback) {
        this.syncer = syncer;
        this.conversationId = conversationId;
        this.callback = callback;
    }

    @Override
    public void accept(Object value) {
        // The value is passed through as is, with no cast, so the callback receives whatever type
        // the chain emits.
        callback.onSuccess(value);
    }
}
