package app.core;

/**
 * Nothing to do when the receipt flush ends.
 */
final class FlushReceiptsCompleteAction implements Action {
    private final String conversationId;

    FlushReceiptsCompleteAction(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
    }
}
