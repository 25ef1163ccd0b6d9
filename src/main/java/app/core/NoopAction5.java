/*
 * Action with an empty run; the shared INSTANCE holds no state.
 */
package app.core;

final class NoopAction5 implements Action {
    public static final NoopAction5 INSTANCE = new NoopAction5();

    public NoopAction5() {
    }

    @Override
    public final void run() {
    }
}
