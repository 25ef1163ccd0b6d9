/*
 * Consumer for error events that casts each item to Throwable; a non-Throwable item throws
 * ClassCastException.
 */
package app.core;

final class ErrorMessageLoggerM implements Consumer {
    public static final ErrorMessageLoggerM INSTANCE = new ErrorMessageLoggerM();

    @Override
    public final void accept(final Object value) {
        Throwable error = (Throwable)value;
        error.getMessage();
    }

    public ErrorMessageLoggerM() {}
}
