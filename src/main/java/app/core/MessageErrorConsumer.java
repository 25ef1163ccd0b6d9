/*
 * Passes each emitted Throwable to the message manager's showError; a value of another type fails
 * the cast.
 */
package app.core;

public final class MessageErrorConsumer implements ValueHandler {
    private final MessageManager messageManager;

    public MessageErrorConsumer(final MessageManager messageManager) {
        this.messageManager = messageManager;
    }

    @Override
    public final void handle(Object p1) {
        this.messageManager.showError(((Throwable)p1));
    }
}
