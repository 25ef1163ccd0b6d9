/*
 * Shared Callable that reads the clock only when call runs, so each call wraps a fresh millisecond
 * value in Observable.just.
 */
package app.core;

public final class CurrentTimeCallable22 implements Callable {
    public static final CurrentTimeCallable22 INSTANCE = new CurrentTimeCallable22();

    @Override
    public final Object call() {
        return Observable.just(System.currentTimeMillis());
    }
}
