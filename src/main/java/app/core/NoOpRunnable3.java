/*
 * Shared aDg instance whose ॱ does nothing when called.
 */
package app.core;

import app.core.aDg;

final class NoOpRunnable3 implements aDg {
    public static final NoOpRunnable3 INSTANCE = new NoOpRunnable3();

    public NoOpRunnable3() {
    }

    @Override
    public final void ॱ() {
    }
}
