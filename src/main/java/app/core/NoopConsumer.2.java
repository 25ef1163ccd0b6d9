package app.core;

import app.core.aDh;

/**
 * Discards every value it receives, including null, with no side effects.
 */
public final class NoopConsumer implements aDh {
    private final String label;

    public NoopConsumer(String label) {
        this.label = label;
    }

    @Override
    public final void ˊ(Object event) {
        // No-op
    }
}
