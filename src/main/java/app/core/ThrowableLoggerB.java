package app.core;

/**
 * Reads the throwable's message and drops it, so the error goes no further.
 */
final class ThrowableLoggerB implements Consumer {
    public static final ThrowableLoggerB INSTANCE = new ThrowableLoggerB();

    @Override
    public final void accept(Object o) {
        ((Throwable) o).getMessage();
    }
}
