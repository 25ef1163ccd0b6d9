/*
 * Casts each emitted value to Throwable and reads its message; INSTANCE is shared, and a null
 * value throws NullPointerException.
 */
package app.core;

final class ThrowableLogConsumer implements ValueHandler {
    public static final ThrowableLogConsumer INSTANCE = new ThrowableLogConsumer();

    @Override
    public final void handle(Object p1) {
        Throwable error = (Throwable)p1;
        error.getMessage();
    }

    public ThrowableLogConsumer() {
    }
}
