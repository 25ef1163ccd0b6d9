package app.core;

/**
 * Ends a failed read marking of the conversation here.
 */
final class MarkIncomingReadErrorConsumer implements Consumer {
    private final String conversationId;

    MarkIncomingReadErrorConsumer(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        error.getMessage();
    }
}
