/*
 * Stateless Rx action that does nothing; use the shared INSTANCE.
 */
package app.core;

final class NoOpTask2 implements Action {
    public static final NoOpTask2 INSTANCE = new NoOpTask2();

    public NoOpTask2() {
        super();
    }

    @Override
    public final void run() {
    }
}
