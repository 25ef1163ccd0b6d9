/*
 * Stateless Rx consumer that ignores every value; use the shared INSTANCE.
 */
package app.core;

final class NoOpConsumer6 implements Consumer {
    public static final NoOpConsumer6 INSTANCE = new NoOpConsumer6();

    public NoOpConsumer6() {
        super();
    }

    @Override
    public final void accept(Object obj) {
    }
}
