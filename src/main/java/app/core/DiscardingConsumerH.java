/*
 * Shared callback that does nothing, passed second to wrap.ॱ in loadAndPlay.
 */
package app.core;

import app.core.aDh;

final class DiscardingConsumerH implements aDh {
    public static final DiscardingConsumerH INSTANCE = new DiscardingConsumerH();

    public DiscardingConsumerH() {
    }

    @Override
    public final void ˊ(Object obj) {
    }
}
