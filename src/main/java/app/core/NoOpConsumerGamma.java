/*
 * Consumer that leaves its argument unused, null included; it holds no state, so INSTANCE is
 * shared.
 */
package app.core;

final class NoOpConsumerGamma implements Consumer {
    public static final NoOpConsumerGamma INSTANCE = new NoOpConsumerGamma();

    public NoOpConsumerGamma() {}

    @Override
    public final void accept(Object obj) {
        // no-op
    }
}
