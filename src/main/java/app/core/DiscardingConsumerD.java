/*
 * Shared stateless callback whose ˊ accepts any value and does nothing with it.
 */
package app.core;

import app.core.aDh;

final class DiscardingConsumerD implements aDh {
    public static final DiscardingConsumerD INSTANCE = new DiscardingConsumerD();

    public DiscardingConsumerD() {
    }

    @Override
    public final void ˊ(Object obj) {
    }
}
