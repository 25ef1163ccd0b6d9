/*
 * Consumer that discards what it receives, and the add pipeline passes it as the error handler.
 */
package app.core;

final class NoOpErrorConsumer3 implements Consumer {
    public static final NoOpErrorConsumer3 INSTANCE = new NoOpErrorConsumer3();

    public NoOpErrorConsumer3() {
    }

    @Override
    public final void accept(Object error) {
    }
}
