/*
 * An Action whose run has no effect; INSTANCE holds no state and can be shared.
 */
package app.core;

final class NoOpActionB2 implements Action {

    @Override
    public final void run() {
    }

    public static final NoOpActionB2 INSTANCE = new NoOpActionB2();

    public NoOpActionB2() {
    }
}
