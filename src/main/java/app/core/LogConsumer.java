/*
 * Casts each emitted value to Throwable and reads its message; a null value throws
 * NullPointerException.
 */
package app.core;

final class LogConsumer implements ValueHandler {
    public static final LogConsumer INSTANCE = new LogConsumer();

    @Override
    public final void handle(Object p1) {
        Throwable error = (Throwable)p1;
        error.getMessage();
    }

    public LogConsumer() {
    }
}
