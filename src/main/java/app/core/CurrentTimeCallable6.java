/*
 * Shared Callable that wraps the current time in milliseconds in Observable.just, reading the
 * clock anew on every call.
 */
package app.core;

public final class CurrentTimeCallable6 implements Callable {
    public static final CurrentTimeCallable6 INSTANCE = new CurrentTimeCallable6();

    @Override
    public final Object call() {
        return Observable.just(System.currentTimeMillis());
    }
}
