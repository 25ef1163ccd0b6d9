/*
 * Implements the no-argument callback with an empty body; callers can reuse the shared INSTANCE.
 */
package app.core;

import app.core.aDg;

final class NoopActionD implements aDg {
    public static final NoopActionD INSTANCE = new NoopActionD();

    public NoopActionD()
    {
    }

    @Override
    public final void ॱ() {
        // Intentionally empty
    }
}
