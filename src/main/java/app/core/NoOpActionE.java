package app.core;

/**
 * Empty completion action; it holds no state, so the shared INSTANCE can be reused.
 */
final class NoOpActionE implements CompletionAction {
    public static final NoOpActionE INSTANCE = new NoOpActionE();

    @Override
    public final void perform() {
    }

    public NoOpActionE() {
    }
}
