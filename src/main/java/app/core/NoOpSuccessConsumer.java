/*
 * Consumer that ignores its argument, and the update pipeline passes it in the second subscribe
 * slot.
 */
package app.core;

final class NoOpSuccessConsumer implements Consumer {
    public static final NoOpSuccessConsumer INSTANCE = new NoOpSuccessConsumer();

    public NoOpSuccessConsumer() {
    }

    @Override
    public final void accept(Object status) {
    }
}
