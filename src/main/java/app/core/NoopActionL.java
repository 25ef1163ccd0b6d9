/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionL implements aDg {
    public static final NoopActionL INSTANCE = new NoopActionL();

    public NoopActionL()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
