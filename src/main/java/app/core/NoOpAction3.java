/*
 * Shared Action whose run does nothing, for callers needing a placeholder completion.
 */
package app.core;

final class NoOpAction3 implements Action {
    public static final NoOpAction3 INSTANCE = new NoOpAction3();

    public NoOpAction3() {}

    @Override
    public final void run() {}
}
