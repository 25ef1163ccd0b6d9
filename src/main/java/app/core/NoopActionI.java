/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionI implements aDg {
    public static final NoopActionI INSTANCE = new NoopActionI();

    public NoopActionI()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
