/*
 * Does nothing when performed; one shared INSTANCE serves, since it holds no state.
 */
package app.core;

final class NoOpAction4 implements ActionCallback {
    public static final NoOpAction4 INSTANCE = new NoOpAction4();

    @Override
    public final void perform() {
    }

    public NoOpAction4() {
    }
}
