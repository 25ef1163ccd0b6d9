package app.core;

/**
 * Action whose run does nothing, shared through the static INSTANCE.
 */
final class NoOpRunnableQ implements Action {
    public static final NoOpRunnableQ INSTANCE = new NoOpRunnableQ();

    public NoOpRunnableQ() {}

    @Override
    public final void run() {
    }
}
