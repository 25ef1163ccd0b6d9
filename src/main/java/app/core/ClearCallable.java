package app.core;

/**
 * Starts the server time sync with the current time.
 */
final class ClearCallable implements Callable<rx.Observable<Long>> {
    static final ClearCallable INSTANCE = new ClearCallable();

    @Override
    public rx.Observable<Long> call() {
        return ScalarObservable.of(System.currentTimeMillis());
    }
}
