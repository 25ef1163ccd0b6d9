/*
 * Does nothing when performed; one shared INSTANCE serves, since it holds no state.
 */
package app.core;

public final class NoOpActionG implements ActionCallback {
    public static final NoOpActionG INSTANCE = new NoOpActionG();

    @Override
    public final void perform() {
    }
}
