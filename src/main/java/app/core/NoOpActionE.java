/*
 * Does nothing when performed; one shared INSTANCE serves, since it holds no state.
 */
package app.core;

final class NoOpActionE implements ActionCallback {
    public static final NoOpActionE INSTANCE = new NoOpActionE();

    @Override
    public final void perform() {
    }

    public NoOpActionE() {
    }
}
