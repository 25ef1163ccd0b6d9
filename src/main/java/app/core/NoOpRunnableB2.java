package app.core;

/**
 * Action whose run does nothing, shared through the static INSTANCE.
 */
final class NoOpRunnableB2 implements Action {
    public static final NoOpRunnableB2 INSTANCE = new NoOpRunnableB2();

    public NoOpRunnableB2() {}

    @Override
    public final void run() {
    }
}
