/*
 * An Action that does nothing when run; the INSTANCE singleton holds no state.
 */
package app.core;

final class NoOpActionC2 implements Action {

    @Override
    public final void run() {
    }

    public static final NoOpActionC2 INSTANCE = new NoOpActionC2();

    public NoOpActionC2() {
    }
}
