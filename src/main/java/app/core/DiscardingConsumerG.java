/*
 * Shared callback that does nothing, passed first to wrap.ॱ in loadAndPlay.
 */
package app.core;

import app.core.aDh;

final class DiscardingConsumerG implements aDh {
    public static final DiscardingConsumerG INSTANCE = new DiscardingConsumerG();

    public DiscardingConsumerG() {
    }

    @Override
    public final void ˊ(Object obj) {
    }
}
