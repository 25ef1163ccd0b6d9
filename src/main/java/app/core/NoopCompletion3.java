/*
 * Action whose run does nothing; a shared INSTANCE is provided.
 */
package app.core;

final class NoopCompletion3 implements Action {
    public static final NoopCompletion3 INSTANCE = new NoopCompletion3();

    @Override
    public final void run() {
        // No-op
    }

    public NoopCompletion3() {
    }
}
