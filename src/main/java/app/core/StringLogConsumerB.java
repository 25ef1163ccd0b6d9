/*
 * Casts each emitted value to Throwable and reads its message; a null value throws
 * NullPointerException.
 */
package app.core;

final class StringLogConsumerB implements ValueHandler {
    private final String tag;

    @Override
    public final void handle(Object p1) {
        Throwable error = (Throwable)p1;
        error.getMessage();
    }

    public StringLogConsumerB(final String tag) {
        this.tag = tag;
    }
}
