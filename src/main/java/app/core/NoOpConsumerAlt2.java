/*
 * Consumer that accepts any object, including null, and leaves it untouched; shared as INSTANCE.
 */
package app.core;

final class NoOpConsumerAlt2 implements Consumer {
    public static final NoOpConsumerAlt2 INSTANCE = new NoOpConsumerAlt2();

    public NoOpConsumerAlt2() {}

    @Override
    public final void accept(Object obj) {
        // no-op
    }
}
