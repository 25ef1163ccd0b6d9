/*
 * Consumer that ignores whatever it is given; use the shared INSTANCE.
 */
package app.core;

public final class NoOpConsumerDelta implements Consumer {
    public static final NoOpConsumerDelta INSTANCE = new NoOpConsumerDelta();

    @Override
    public final void accept(Object obj) {}
}
