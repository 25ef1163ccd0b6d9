/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionX implements aDg {
    public static final NoopActionX INSTANCE = new NoopActionX();

    public NoopActionX()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
