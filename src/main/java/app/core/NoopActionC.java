/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionC implements aDg {
    public static final NoopActionC INSTANCE = new NoopActionC();

    public NoopActionC()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
