/*
 * A shared ActionCallback whose perform() does nothing.
 */
package app.core;

final class NoOpRunnable5 implements ActionCallback {
    public static final NoOpRunnable5 INSTANCE = new NoOpRunnable5();

    public NoOpRunnable5() {
    }

    @Override
    public final void perform() {}
}
