/*
 * Action whose run does nothing, and callers can share the single INSTANCE.
 */
package app.core;

final class NoOpAction7 implements Action {
    public static final NoOpAction7 INSTANCE = new NoOpAction7();

    public NoOpAction7() {
    }

    @Override
    public final void run() {
    }
}
