/*
 * Shared aDh instance whose ˊ ignores the object it receives.
 */
package app.core;

import app.core.aDh;

final class NoOpConsumer5 implements aDh {
    public static final NoOpConsumer5 INSTANCE = new NoOpConsumer5();
    public NoOpConsumer5() {
    }

    @Override
    public final void ˊ(Object obj) {
    }
}
