package app.core;

/**
 * Takes the id of the released conversation.
 */
public final class ReleaseMessagesResultAction implements Consumer {
    private final String conversationId;

    public ReleaseMessagesResultAction(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void accept(Object value) {
    }
}
