/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionK implements aDg {
    public static final NoopActionK INSTANCE = new NoopActionK();

    public NoopActionK()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
