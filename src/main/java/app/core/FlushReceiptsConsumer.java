package app.core;

/**
 * Takes the id of the conversation whose receipts were sent.
 */
final class FlushReceiptsConsumer implements Consumer {
    private final String conversationId;

    FlushReceiptsConsumer(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void accept(Object value) {
    }
}
