package app.core;

/**
 * Action whose run does nothing, shared through the static INSTANCE.
 */
final class NoOpRunnableK implements Action {
    public static final NoOpRunnableK INSTANCE = new NoOpRunnableK();

    public NoOpRunnableK() {}

    @Override
    public final void run() {
    }
}
