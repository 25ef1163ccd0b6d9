package app.core;

/**
 * Ignores every value; it holds no state, so one INSTANCE serves all uses.
 */
final class NoOpConsumerD implements ValueHandler {
    public static final NoOpConsumerD INSTANCE = new NoOpConsumerD();

    @Override
    public final void handle(Object p1) {
    }

    public NoOpConsumerD() {
    }
}
