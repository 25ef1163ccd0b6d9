/*
 * Casts each emitted value to Throwable and reads its message; a non-Throwable value fails the
 * cast.
 */
package app.core;

final class StringLogConsumer implements ValueHandler {
    private final String tag;

    @Override
    public final void handle(Object p1) {
        Throwable error = (Throwable)p1;
        error.getMessage();
    }

    public StringLogConsumer(final String tag) {
        this.tag = tag;
    }
}
