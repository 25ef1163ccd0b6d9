package app.core;

/**
 * Ends a failed release of the conversation's sync here.
 */
public final class ReleaseMessagesErrorAction implements Consumer {
    private final String conversationId;

    public ReleaseMessagesErrorAction(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        error.getMessage();
    }
}
