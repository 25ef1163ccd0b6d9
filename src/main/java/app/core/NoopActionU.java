/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionU implements aDg {
    public static final NoopActionU INSTANCE = new NoopActionU();

    public NoopActionU()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
