/*
 * Each call returns an Observable that emits the wall-clock time in milliseconds, read when call
 * runs.
 */
package app.core;

final class ClockTimeCallableY implements Callable {
    public static final ClockTimeCallableY INSTANCE = new ClockTimeCallableY();

    @Override
    public final Object call() {

        return Observable.just(System.currentTimeMillis());
    }

    public ClockTimeCallableY() {}
}
