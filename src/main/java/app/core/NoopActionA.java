/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionA implements aDg {
    public static final NoopActionA INSTANCE = new NoopActionA();

    public NoopActionA()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
