/*
 * Consumer that ignores every input; INSTANCE is one shared instance.
 */
package app.core;

final class NoOpConsumer implements Consumer {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    public NoOpConsumer() {
    }

    @Override
    public final void accept(Object input) {
    }
}
