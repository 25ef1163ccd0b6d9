package app.core;

final class MessageStringFunctionB implements Mapper {
    private final MessageManager messageManager;

    /**
     * The emitted String goes to flushConversationReceipts, and that call's result is the mapped
     * value.
     */
    @Override
    public final Object map(Object p1) {
        return this.messageManager.flushConversationReceipts(((String)p1));
    }

    public MessageStringFunctionB(final MessageManager messageManager) {
        this.messageManager = messageManager;
    }
}
