/*
 * Shared stateless action whose ॱ takes no arguments and does nothing.
 */
package app.core;

import app.core.aDg;

final class NoOpActionB3 implements aDg {
    public static final NoOpActionB3 INSTANCE = new NoOpActionB3();

    public NoOpActionB3() {
    }

    @Override
    public final void ॱ() {
    }
}
