/*
 * Accepts any emitted value, null included, and does nothing; INSTANCE is shared.
 */
package app.core;

final class NoOpConsumerF implements ValueHandler {
    public static final NoOpConsumerF INSTANCE = new NoOpConsumerF();

    @Override
    public final void handle(Object p1) {
    }

    public NoOpConsumerF() {
    }
}
