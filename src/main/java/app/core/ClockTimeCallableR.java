/*
 * Each call returns an Observable that emits the wall-clock time in milliseconds, read when call
 * runs.
 */
package app.core;

final class ClockTimeCallableR implements Callable {
    public static final ClockTimeCallableR INSTANCE = new ClockTimeCallableR();

    @Override
    public final Object call() {
        return Observable.just(System.currentTimeMillis());
    }

    public ClockTimeCallableR() {}
}
