/*
 * Action that does nothing when run, and the add pipeline uses it as the completion callback.
 */
package app.core;

final class NoOpFinishAction implements Action {
    public static final NoOpFinishAction INSTANCE = new NoOpFinishAction();

    public NoOpFinishAction() {
    }

    @Override
    public final void run() {
    }
}
