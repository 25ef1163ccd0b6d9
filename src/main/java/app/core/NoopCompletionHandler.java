/*
 * Stateless Action whose run has no effect; use the shared INSTANCE.
 */
package app.core;

final class NoopCompletionHandler implements Action {
    public static final NoopCompletionHandler INSTANCE = new NoopCompletionHandler();

    @Override
    public final void run() {
        // No-op
    }

    public NoopCompletionHandler() {
    }
}
