/*
 * Shared stateless callback whose ˊ accepts any value and does nothing with it.
 */
package app.core;

import app.core.aDh;

final class DiscardingConsumerA implements aDh {
    public static final DiscardingConsumerA INSTANCE = new DiscardingConsumerA();

    public DiscardingConsumerA() {
    }

    @Override
    public final void ˊ(Object obj) {
    }
}
