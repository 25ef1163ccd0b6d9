package app.core;

/**
 * Starts a chain with the current time, read at each call.
 */
public final class CurrentTimeCallable4 implements aDj {
    public static final CurrentTimeCallable4 INSTANCE = new CurrentTimeCallable4();

    @Override
    public final Object call() {
        return aCM.ˊ(System.currentTimeMillis());
    }
}
