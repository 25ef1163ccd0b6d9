/*
 * Each call returns an Observable that emits the wall-clock time in milliseconds, read when call
 * runs.
 */
package app.core;

final class ClockTimeCallableH implements Callable {
    public static final ClockTimeCallableH INSTANCE = new ClockTimeCallableH();

    @Override
    public final Object call() {

        return Observable.just(System.currentTimeMillis());
    }

    public ClockTimeCallableH() {}
}
