package app.core;

/**
 * Sends the conversation's pending receipts and passes the id on.
 */
final class FlushReceiptsFunction implements Function {
    private final MessageManager manager;

    FlushReceiptsFunction(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Object apply(Object value) {
        return manager.flushConversationReceipts((String) value);
    }
}
