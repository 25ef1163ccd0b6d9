/*
 * Shared error Consumer that casts the value to Throwable and reads its message; a null value
 * throws NullPointerException.
 */
package app.core;

/**
 * Ends a failed purge here.
 */
final class PurgeErrorConsumer implements Consumer {
    static final PurgeErrorConsumer INSTANCE = new PurgeErrorConsumer();

    PurgeErrorConsumer() {
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        error.getMessage();
    }
}
