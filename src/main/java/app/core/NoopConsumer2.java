/*
 * A consumer that ignores every event; the label passed to the constructor is stored but never
 * read.
 */
package app.core;

import app.core.aDh;

public final class NoopConsumer2 implements aDh {
    private final String label;

    public NoopConsumer2(String label) {
        this.label = label;
    }

    @Override
    public final void ˊ(Object event) {
        // No-op
    }
}
