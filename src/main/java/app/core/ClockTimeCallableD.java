/*
 * Each call returns an Observable that emits the wall-clock time in milliseconds, read when call
 * runs.
 */
package app.core;

final class ClockTimeCallableD implements Callable {
    public static final ClockTimeCallableD INSTANCE = new ClockTimeCallableD();

    @Override
    public final Object call() {

        return Observable.just(System.currentTimeMillis());
    }

    public ClockTimeCallableD() {}
}
