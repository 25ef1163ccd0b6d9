/*
 * A shared ValueHandler that accepts any value and does nothing with it.
 */
package app.core;

final class NoOpConsumer13 implements ValueHandler {
    public static final NoOpConsumer13 INSTANCE = new NoOpConsumer13();

    public NoOpConsumer13() {
    }

    @Override
    public final void handle(Object obj) {}
}
