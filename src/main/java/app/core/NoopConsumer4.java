/*
 * A shared singleton consumer that ignores each value passed to it.
 */
package app.core;

import app.core.aDh;

final class NoopConsumer4 implements aDh {
    public static final NoopConsumer4 INSTANCE = new NoopConsumer4();

    @Override
    public final void ˊ(Object event) {
        // No-op
    }
}
