/*
 * Each call reads System.currentTimeMillis and returns it wrapped by Observable.just; INSTANCE is
 * a shared, stateless singleton.
 */
package app.core;

public final class ClockInstanceSupplier implements Callable {
    public static final ClockInstanceSupplier INSTANCE = new ClockInstanceSupplier();

    @Override
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }
}
