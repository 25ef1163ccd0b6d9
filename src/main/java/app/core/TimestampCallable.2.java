package app.core;

// Captures the current timestamp via System.currentTimeMillis()
public final class TimestampCallable implements Callable {
    public static final TimestampCallable INSTANCE = new TimestampCallable();

    @Override
    public final Object call() {
        // The clock is read on each call, not when INSTANCE is created.
        return Observable.just(System.currentTimeMillis());
    }
}
