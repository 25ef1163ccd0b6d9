/*
 * Each call captures System.currentTimeMillis and emits it through Observable.just; stateless,
 * shared via INSTANCE.
 */
package app.core;

public final class EpochSupplier2 implements Callable {
    public static final EpochSupplier2 INSTANCE = new EpochSupplier2();

    @Override
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }
}
