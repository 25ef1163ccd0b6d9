package app.core;

/**
 * Sends the stored text message whose id the send step gave.
 */
public final class SendSuccessAction implements Consumer {
    private final MessageManager manager;

    public SendSuccessAction(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object messageId) {
        manager.resendStoredMessageLater((String) messageId);
    }
}
