/*
 * Empty run, which the update pipeline passes as its third subscribe callback.
 */
package app.core;

final class NoOpCompletionAction implements Action {
    public static final NoOpCompletionAction INSTANCE = new NoOpCompletionAction();

    public NoOpCompletionAction() {
    }

    @Override
    public final void run() {
    }
}
