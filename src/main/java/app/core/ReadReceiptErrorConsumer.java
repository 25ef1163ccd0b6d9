/*
 * Shared error Consumer that casts the value to Throwable and reads its message; a non-Throwable
 * fails the cast.
 */
package app.core;

/**
 * Ends a failed read-receipt batch here.
 */
final class ReadReceiptErrorConsumer implements Consumer {
    static final ReadReceiptErrorConsumer INSTANCE = new ReadReceiptErrorConsumer();

    ReadReceiptErrorConsumer() {
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        error.getMessage();
    }
}
