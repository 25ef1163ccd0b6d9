package app.core;

final class MessageLongFunctionB implements Mapper {
    private final MessageManager messageManager;

    /**
     * The emitted Long is handed to flushPendingReceipts, whose result becomes the output.
     */
    @Override
    public final Object map(Object p1) {
        return this.messageManager.flushPendingReceipts(((Long)p1));
    }

    public MessageLongFunctionB(final MessageManager messageManager) {
        this.messageManager = messageManager;
    }
}
