/*
 * Returns Observable.just of System.currentTimeMillis(), taken fresh on every call() invocation,
 * not at construction.
 */
package app.core;

final class TickSupplier implements Callable {
    public static final TickSupplier INSTANCE = new TickSupplier();

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }

    public TickSupplier() {
    }
}
