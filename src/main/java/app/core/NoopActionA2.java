/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionA2 implements aDg {
    public static final NoopActionA2 INSTANCE = new NoopActionA2();

    public NoopActionA2()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
