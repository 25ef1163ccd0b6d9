/*
 * Each call returns EventStream.of for the same TransferItem captured at construction.
 */
package app.core;

final class TransferItemCallable implements StreamFactory {
    private final TransferItem item;

    @Override
    public final Object call() {
        return EventStream.of(this.item);
    }

    public TransferItemCallable(TransferItem item) {
        this.item = item;
    }
}
