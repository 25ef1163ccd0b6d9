package app.core;

/**
 * Nothing to do when the read marking ends.
 */
final class MarkIncomingReadCompleteAction implements Action {
    private final String conversationId;

    MarkIncomingReadCompleteAction(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
    }
}
