/*
 * Accepts any emitted value, null included, without casting it and does nothing; INSTANCE is
 * shared.
 */
package app.core;

final class NoOpThrowableConsumer implements ValueHandler {
    public static final NoOpThrowableConsumer INSTANCE = new NoOpThrowableConsumer();

    @Override
    public final void handle(Object p1) {
    }

    public NoOpThrowableConsumer() {
    }
}
