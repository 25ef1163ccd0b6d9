/*
 * Stateless Rx action whose run does nothing; use the shared INSTANCE.
 */
package app.core;

final class NoOpRunnable4 implements Action {
    public static final NoOpRunnable4 INSTANCE = new NoOpRunnable4();

    public NoOpRunnable4() {
        super();
    }

    @Override
    public final void run() {
    }
}
