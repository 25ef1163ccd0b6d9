/*
 * Ignores the emitted value; each emission just makes the message manager run clearState.
 */
package app.core;

final class MessageClearConsumer implements ValueHandler {
    private final MessageManager messageManager;

    @Override
    public final void handle(Object p1) {
        this.messageManager.clearState();
    }

    public MessageClearConsumer(final MessageManager messageManager) {
        this.messageManager = messageManager;
    }
}
