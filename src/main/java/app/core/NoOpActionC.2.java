package app.core;

/**
 * Does nothing on completion; it is stateless, so INSTANCE can be shared.
 */
final class NoOpActionC implements CompletionAction {
    public static final NoOpActionC INSTANCE = new NoOpActionC();

    @Override
    public final void perform() {
    }

    public NoOpActionC() {
    }
}
