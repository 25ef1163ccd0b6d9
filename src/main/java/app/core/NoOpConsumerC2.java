/*
 * Accepts any emitted value, null included, and does nothing; INSTANCE is shared.
 */
package app.core;

final class NoOpConsumerC2 implements ValueHandler {
    public static final NoOpConsumerC2 INSTANCE = new NoOpConsumerC2();

    @Override
    public final void handle(Object p1) {
    }

    public NoOpConsumerC2() {
    }
}
