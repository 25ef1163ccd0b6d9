/*
 * Supplies Observable.just of the current time in milliseconds, read at each call() rather than
 * when the instance is built.
 */
package app.core;

final class EpochSupplier implements Callable {
    public static final EpochSupplier INSTANCE = new EpochSupplier();

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }

    public EpochSupplier() {
    }
}
