/*
 * Each call reads System.currentTimeMillis and returns it via Observable.just; INSTANCE is the
 * shared stateless object.
 */
package app.core;

public final class TimeInstanceSupplier implements Callable {
    public static final TimeInstanceSupplier INSTANCE = new TimeInstanceSupplier();

    @Override
    public final Object call() {
        long now = System.currentTimeMillis();
        return Observable.just(now);
    }
}
