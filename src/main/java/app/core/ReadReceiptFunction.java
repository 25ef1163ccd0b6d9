package app.core;

/**
 * Sends the read receipts of the batch and passes it on.
 */
final class ReadReceiptFunction implements Function {
    private final MessageManager manager;

    ReadReceiptFunction(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Object apply(Object value) {
        return manager.sendReadReceipts((java.util.List) value);
    }
}
