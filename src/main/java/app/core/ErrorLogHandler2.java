/*
 * Shared error consumer that casts its input to Throwable and reads the message without rethrowing
 * it.
 */
package app.core;

final class ErrorLogHandler2 implements Consumer {
    public static final ErrorLogHandler2 INSTANCE = new ErrorLogHandler2();

    @Override
    public final void accept(Object obj) {
        Throwable t = (Throwable) obj;
        t.getMessage();
    }

    public ErrorLogHandler2() {
    }
}
