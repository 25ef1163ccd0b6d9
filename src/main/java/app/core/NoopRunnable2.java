/*
 * ॱ has an empty body; INSTANCE is a shared instance for callers.
 */
package app.core;

import app.core.aDg;

public final class NoopRunnable2 implements aDg {

    public static final NoopRunnable2 INSTANCE = new NoopRunnable2();

    public NoopRunnable2() {
    }

    @Override
    public final void ॱ() {

    }
}
