/*
 * An Action whose run does nothing; the shared INSTANCE has no state.
 */
package app.core;

final class IgnoringRunnable implements Action {

    @Override
    public final void run() {
    }

    public static final IgnoringRunnable INSTANCE = new IgnoringRunnable();

    public IgnoringRunnable() {
    }
}
