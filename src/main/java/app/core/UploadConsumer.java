package app.core;

/**
 * Receives the id of a message whose upload was queued; the transfer reports on its own.
 */
final class UploadConsumer implements ValueConsumer {
    private final String messageId;

    UploadConsumer(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void accept(Object value) {
    }
}
