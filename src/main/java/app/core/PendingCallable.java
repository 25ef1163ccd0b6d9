package app.core;

/**
 * Stateless, so the shared INSTANCE can be reused; each call emits the time it runs.
 */
final class PendingCallable implements Callable {
    public static final PendingCallable INSTANCE = new PendingCallable();

    @Override
    public final Object call() {
        return Observable.just(Long.valueOf(System.currentTimeMillis()));
    }
}
