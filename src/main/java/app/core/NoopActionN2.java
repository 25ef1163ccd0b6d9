/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionN2 implements aDg {
    public static final NoopActionN2 INSTANCE = new NoopActionN2();

    public NoopActionN2()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
