package app.core;

/**
 * Takes the batch whose read receipts were sent.
 */
final class ReadReceiptConsumer implements Consumer {
    static final ReadReceiptConsumer INSTANCE = new ReadReceiptConsumer();

    ReadReceiptConsumer() {
    }

    @Override
    public void accept(Object value) {
    }
}
