package app.core;

/**
 * Ends a failed resend of the message here.
 */
final class ResendErrorConsumer implements Consumer {
    private final String messageId;

    ResendErrorConsumer(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        error.getMessage();
    }
}
