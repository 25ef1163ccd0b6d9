/*
 * A shared singleton consumer that discards every value it receives.
 */
package app.core;

import app.core.aDh;

final class NoopConsumer3 implements aDh {
    public static final NoopConsumer3 INSTANCE = new NoopConsumer3();

    @Override
    public final void ˊ(Object event) {
        // No-op
    }
}
