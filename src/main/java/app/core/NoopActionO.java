/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionO implements aDg {
    public static final NoopActionO INSTANCE = new NoopActionO();

    public NoopActionO()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
