/*
 * Shared stateless callback whose ˊ takes any value and ignores it.
 */
package app.core;

import app.core.aDh;

public final class DiscardingConsumerE implements aDh {
    public static final DiscardingConsumerE INSTANCE = new DiscardingConsumerE();

    @Override
    public final void ˊ(Object obj) {
    }
}
