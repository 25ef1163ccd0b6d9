/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionH implements aDg {
    public static final NoopActionH INSTANCE = new NoopActionH();

    public NoopActionH()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
