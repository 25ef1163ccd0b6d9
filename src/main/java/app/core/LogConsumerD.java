/*
 * Casts each emitted value to Throwable and reads its message; a non-Throwable value fails the
 * cast.
 */
package app.core;

final class LogConsumerD implements ValueHandler {
    public static final LogConsumerD INSTANCE = new LogConsumerD();

    @Override
    public final void handle(Object p1) {
        Throwable error = (Throwable)p1;
        error.getMessage();
    }

    public LogConsumerD() {
    }
}
