/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionL2 implements aDg {
    public static final NoopActionL2 INSTANCE = new NoopActionL2();

    public NoopActionL2()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
