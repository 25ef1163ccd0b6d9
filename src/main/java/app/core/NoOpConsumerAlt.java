/*
 * Stateless Rx consumer that ignores every value; use the shared INSTANCE.
 */
package app.core;

final class NoOpConsumerAlt implements Consumer {
    public static final NoOpConsumerAlt INSTANCE = new NoOpConsumerAlt();

    public NoOpConsumerAlt() {
        super();
    }

    @Override
    public final void accept(Object obj) {
    }
}
