package app.core;

/**
 * Nothing to do when the release ends.
 */
public final class ReleaseMessagesCompleteAction implements Action {
    private final String conversationId;

    public ReleaseMessagesCompleteAction(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
    }
}
