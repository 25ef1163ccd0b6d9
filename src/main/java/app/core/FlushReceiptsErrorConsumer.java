package app.core;

/**
 * Ends a failed receipt flush of the conversation here.
 */
final class FlushReceiptsErrorConsumer implements Consumer {
    private final String conversationId;

    FlushReceiptsErrorConsumer(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        error.getMessage();
    }
}
