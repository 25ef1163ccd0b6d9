/*
 * Each call returns an Observable that emits the wall-clock time in milliseconds, read when call
 * runs.
 */
package app.core;

final class ClockTimeCallableN implements Callable {
    public static final ClockTimeCallableN INSTANCE = new ClockTimeCallableN();

    @Override
    public final Object call() {

        return Observable.just(System.currentTimeMillis());
    }

    public ClockTimeCallableN() {}
}
