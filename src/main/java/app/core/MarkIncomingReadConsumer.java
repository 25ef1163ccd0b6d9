package app.core;

/**
 * Takes the id of the conversation whose incoming messages were marked read.
 */
final class MarkIncomingReadConsumer implements Consumer {
    private final String conversationId;

    MarkIncomingReadConsumer(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void accept(Object value) {
    }
}
