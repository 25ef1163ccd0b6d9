/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionN implements aDg {
    public static final NoopActionN INSTANCE = new NoopActionN();

    public NoopActionN()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
