package app.core;

public final class MessageStringConsumer implements ValueHandler {
    private final MessageManager messageManager;

    public MessageStringConsumer(final MessageManager messageManager) {
        this.messageManager = messageManager;
    }

    /**
     * The emitted String is handed to resendStoredMessageLater; a value that is not a String fails the cast.
     */
    @Override
    public final void handle(Object p1) {
        this.messageManager.resendStoredMessageLater(((String)p1));
    }
}
