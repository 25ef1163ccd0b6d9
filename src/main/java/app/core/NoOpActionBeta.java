/*
 * Action that does nothing when run, available as a shared INSTANCE.
 */
package app.core;

final class NoOpActionBeta implements Action {
    public static final NoOpActionBeta INSTANCE = new NoOpActionBeta();

    public NoOpActionBeta() {}

    @Override
    public final void run() {}
}
