package app.core;

/**
 * Reads the throwable's message and drops it, so the error goes no further.
 */
final class ThrowableLoggerA implements Consumer {
    public static final ThrowableLoggerA INSTANCE = new ThrowableLoggerA();

    @Override
    public final void accept(Object o) {
        ((Throwable) o).getMessage();
    }
}
