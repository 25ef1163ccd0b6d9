/*
 * Stateless consumer that drops its input; INSTANCE is the shared copy.
 */
package app.core;

public final class NoOpConsumerEpsilon implements Consumer {
    public static final NoOpConsumerEpsilon INSTANCE = new NoOpConsumerEpsilon();

    @Override
    public final void accept(Object obj) {
        // no-op
    }
}
