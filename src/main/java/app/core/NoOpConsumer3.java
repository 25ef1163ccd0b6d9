/*
 * Accepts any emitted value, null included, and does nothing; INSTANCE is shared.
 */
package app.core;

final class NoOpConsumer3 implements ValueHandler {
    public static final NoOpConsumer3 INSTANCE = new NoOpConsumer3();

    @Override
    public final void handle(Object p1) {
    }

    public NoOpConsumer3() {
    }
}
