/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionV implements aDg {
    public static final NoopActionV INSTANCE = new NoopActionV();

    public NoopActionV()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
