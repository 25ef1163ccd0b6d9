/*
 * Consumer for error events that casts each item to Throwable; a non-Throwable item throws
 * ClassCastException.
 */
package app.core;

final class ErrorMessageLoggerC implements Consumer {
    public static final ErrorMessageLoggerC INSTANCE = new ErrorMessageLoggerC();

    @Override
    public final void accept(final Object obj) {
        ((Throwable) obj).getMessage();
    }

    public ErrorMessageLoggerC() {}
}
