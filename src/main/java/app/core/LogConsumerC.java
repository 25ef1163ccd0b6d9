/*
 * Casts each emitted value to Throwable and reads its message; a null value throws
 * NullPointerException.
 */
package app.core;

final class LogConsumerC implements ValueHandler {
    public static final LogConsumerC INSTANCE = new LogConsumerC();

    @Override
    public final void handle(Object p1) {
        Throwable error = (Throwable)p1;
        error.getMessage();
    }

    public LogConsumerC() {
    }
}
