/*
 * Shared stateless callback whose ˊ accepts any value and does nothing with it.
 */
package app.core;

import app.core.aDh;

final class DiscardingConsumerC implements aDh {
    public static final DiscardingConsumerC INSTANCE = new DiscardingConsumerC();

    public DiscardingConsumerC() {
    }

    @Override
    public final void ˊ(Object obj) {
    }
}
