/*
 * Consumer for error events that casts each item to Throwable; a non-Throwable item throws
 * ClassCastException.
 */
package app.core;

final class ErrorMessageLoggerJ implements Consumer {
    public static final ErrorMessageLoggerJ INSTANCE = new ErrorMessageLoggerJ();

    @Override
    public final void accept(final Object value) {
        Throwable error = (Throwable)value;
        error.getMessage();
    }

    public ErrorMessageLoggerJ() {}
}
