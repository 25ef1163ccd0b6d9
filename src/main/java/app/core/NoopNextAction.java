/*
 * Accepts any value, including null, and does nothing with it; callers can reuse the shared
 * INSTANCE.
 */
package app.core;

import app.core.aDh;

final class NoopNextAction implements aDh {
    public static final NoopNextAction INSTANCE = new NoopNextAction();

    public NoopNextAction()
    {
    }

    @Override
    public final void ˊ(final Object o) {
        // Intentionally empty
    }
}
