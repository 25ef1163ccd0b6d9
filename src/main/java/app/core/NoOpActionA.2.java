package app.core;

import app.core.aDg;

/**
 * Running this action does nothing; with no state, one INSTANCE can be shared.
 */
final class NoOpActionA implements aDg {
    public static final NoOpActionA INSTANCE = new NoOpActionA();

    public NoOpActionA() {
    }

    @Override
    public final void ॱ() {
    }
}
