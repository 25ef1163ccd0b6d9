package app.core;

/**
 * Takes the id of the conversation marked read.
 */
final class MarkReadConsumer implements Consumer {
    private final String conversationId;

    MarkReadConsumer(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void accept(Object value) {
    }
}
