/*
 * Casts each emitted value to Throwable and reads its message; a non-Throwable value fails the
 * cast.
 */
package app.core;

final class LogConsumerB implements ValueHandler {
    public static final LogConsumerB INSTANCE = new LogConsumerB();

    @Override
    public final void handle(Object p1) {
        Throwable error = (Throwable)p1;
        error.getMessage();
    }

    public LogConsumerB() {
    }
}
