/*
 * Returns a new one-item Observable of the current epoch milliseconds on every call; the shared
 * INSTANCE holds no state.
 */
package app.core;

final class CurrentTimeCallable2 implements Callable {

    @Override
    public final Object call() {
        return Observable.just(System.currentTimeMillis());
    }

    public static final CurrentTimeCallable2 INSTANCE = new CurrentTimeCallable2();

    public CurrentTimeCallable2() {
    }
}
