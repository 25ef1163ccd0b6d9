package app.core;

/**
 * Takes the id of the resent message.
 */
final class ResendConsumer implements Consumer {
    private final String messageId;

    ResendConsumer(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void accept(Object value) {
    }
}
