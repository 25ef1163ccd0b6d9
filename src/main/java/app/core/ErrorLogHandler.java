/*
 * Casts each input to Throwable and reads its message; nothing is passed on or rethrown.
 */
package app.core;

final class ErrorLogHandler implements Consumer {
    public static final ErrorLogHandler INSTANCE = new ErrorLogHandler();

    @Override
    public final void accept(Object obj) {
        Throwable t = (Throwable) obj;
        t.getMessage();
    }

    public ErrorLogHandler() {
    }
}
