/*
 * Does nothing when performed; one shared INSTANCE serves, since it holds no state.
 */
package app.core;

final class NoOpActionD implements ActionCallback {
    public static final NoOpActionD INSTANCE = new NoOpActionD();

    @Override
    public final void perform() {
    }

    public NoOpActionD() {
    }
}
