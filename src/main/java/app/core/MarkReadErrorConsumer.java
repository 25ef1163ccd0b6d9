package app.core;

/**
 * Ends a failed mark-read of the conversation here.
 */
final class MarkReadErrorConsumer implements Consumer {
    private final String conversationId;

    MarkReadErrorConsumer(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        error.getMessage();
    }
}
