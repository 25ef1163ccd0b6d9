package app.core;

/**
 * Stateless completion action that does nothing; use INSTANCE rather than constructing new ones.
 */
final class NoOpActionB implements CompletionAction {
    public static final NoOpActionB INSTANCE = new NoOpActionB();

    @Override
    public final void perform() {
    }

    public NoOpActionB() {
    }
}
