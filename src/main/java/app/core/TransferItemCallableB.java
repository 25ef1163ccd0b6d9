/*
 * Each call returns EventStream.of for the same TransferItem captured at construction.
 */
package app.core;

public final class TransferItemCallableB implements StreamFactory {
    private final TransferItem item;

    @Override
    public final Object call() {
        return EventStream.of(this.item);
    }

    public TransferItemCallableB(final TransferItem item) {
        this.item = item;
    }
}
