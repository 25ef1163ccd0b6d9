package app.core;

public final class TimeCallable implements Callable {
    public static final TimeCallable INSTANCE = new TimeCallable();

    @Override
    public final Object call() {
        // The time is read on every call, not when INSTANCE is created.
        return Observable.just(System.currentTimeMillis());
    }
}
