/*
 * Action whose run does nothing, shared through the single INSTANCE.
 */
package app.core;

final class NoopCompletion implements Action {
    public static final NoopCompletion INSTANCE = new NoopCompletion();

    public NoopCompletion() {}

    @Override
    public final void run() {
    }
}
