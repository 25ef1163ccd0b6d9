/*
 * Action whose run does nothing; INSTANCE is one shared instance.
 */
package app.core;

public final class NoOpAction implements Action {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
    }

    @Override
    public final void run() {
    }
}
