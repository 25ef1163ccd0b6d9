/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionF implements aDg {
    public static final NoopActionF INSTANCE = new NoopActionF();

    public NoopActionF()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
