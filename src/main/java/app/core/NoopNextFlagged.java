/*
 * Accepts any value, including null, without acting on it; each instance is built with a boolean
 * flag.
 */
package app.core;

import app.core.aDh;

final class NoopNextFlagged implements aDh {
    private final boolean flag;

    public NoopNextFlagged(final boolean flag)
    {
        this.flag = flag;
    }

    @Override
    public final void ˊ(final Object o) {
        // Intentionally empty
    }
}
