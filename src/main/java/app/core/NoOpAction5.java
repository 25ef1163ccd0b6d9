/*
 * Stateless Rx action whose run does nothing; use the shared INSTANCE.
 */
package app.core;

final class NoOpAction5 implements Action {
    public static final NoOpAction5 INSTANCE = new NoOpAction5();

    public NoOpAction5() {
        super();
    }

    @Override
    public final void run() {
    }
}
