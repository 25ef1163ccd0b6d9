/*
 * Does nothing when performed; one shared INSTANCE serves, since it holds no state.
 */
package app.core;

final class NoOpActionF implements ActionCallback {
    public static final NoOpActionF INSTANCE = new NoOpActionF();

    @Override
    public final void perform() {
    }

    public NoOpActionF() {
    }
}
