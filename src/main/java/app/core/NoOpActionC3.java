/*
 * Shared stateless action whose ॱ takes nothing and does nothing.
 */
package app.core;

import app.core.aDg;

public final class NoOpActionC3 implements aDg {
    public static final NoOpActionC3 INSTANCE = new NoOpActionC3();

    @Override
    public final void ॱ() {
    }
}
