/*
 * Returns Observable.just of System.currentTimeMillis, read fresh on each call, so repeated calls
 * give increasing or equal times.
 */
package app.core;

public final class CurrentTimeSupplier2 implements Callable {
    public static final CurrentTimeSupplier2 INSTANCE = new CurrentTimeSupplier2();

    @Override
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }
}
