/*
 * Supplies, on each call, a one-value EventStream holding the current time in epoch milliseconds.
 */
package app.core;

public final class TimeSupplier4
                   implements ValueSource {
    public static final TimeSupplier4 INSTANCE = new TimeSupplier4();

    @Override
    public final Object call() {
        return EventStream.just(Long.valueOf(System.currentTimeMillis()));
    }
}
