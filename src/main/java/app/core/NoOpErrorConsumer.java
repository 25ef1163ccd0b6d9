/*
 * Consumer that discards every input, including any Throwable passed in; INSTANCE is one shared
 * instance.
 */
package app.core;

final class NoOpErrorConsumer implements Consumer {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();

    public NoOpErrorConsumer() {
    }

    @Override
    public final void accept(Object input) {
    }
}
