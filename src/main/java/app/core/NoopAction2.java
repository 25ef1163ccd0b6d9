/*
 * A shared aDg instance whose ॱ returns without doing anything.
 */
package app.core;

import app.core.aDg;

final class NoopAction2 implements aDg {
    public static final NoopAction2 INSTANCE = new NoopAction2();

    @Override
    public final void ॱ() {
        // No-op
    }
}
