package app.core;

/**
 * Action whose run does nothing, shared through the static INSTANCE.
 */
final class NoOpRunnableZ implements Action {
    public static final NoOpRunnableZ INSTANCE = new NoOpRunnableZ();

    public NoOpRunnableZ() {}

    @Override
    public final void run() {
    }
}
