/*
 * Shared stateless callback whose ˊ takes any value and ignores it.
 */
package app.core;

import app.core.aDh;

public final class DiscardingConsumerF implements aDh {
    public static final DiscardingConsumerF INSTANCE = new DiscardingConsumerF();

    @Override
    public final void ˊ(Object obj) {
    }
}
