/*
 * Returns Observable.just of the wall-clock time from System.currentTimeMillis, read anew on each
 * call.
 */
package app.core;

public final class NowSupplier implements Callable {
    public static final NowSupplier INSTANCE = new NowSupplier();

    @Override
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }
}
