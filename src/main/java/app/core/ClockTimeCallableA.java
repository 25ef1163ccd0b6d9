/*
 * Each call returns an Observable that emits the wall-clock time in milliseconds, read when call
 * runs.
 */
package app.core;

final class ClockTimeCallableA implements Callable {
    public static final ClockTimeCallableA INSTANCE = new ClockTimeCallableA();

    @Override
    public final Object call() {

        return Observable.just(System.currentTimeMillis());
    }

    public ClockTimeCallableA() {}
}
