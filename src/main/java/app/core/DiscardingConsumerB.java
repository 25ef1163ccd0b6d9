/*
 * Shared stateless callback whose ˊ accepts any value and does nothing with it.
 */
package app.core;

import app.core.aDh;

final class DiscardingConsumerB implements aDh {
    public static final DiscardingConsumerB INSTANCE = new DiscardingConsumerB();

    public DiscardingConsumerB() {
    }

    @Override
    public final void ˊ(Object obj) {
    }
}
