/*
 * Consumer whose accept ignores its argument, even null; it holds no state, so one shared INSTANCE
 * suffices.
 */
package app.core;

final class NoOpConsumerBeta implements Consumer {
    public static final NoOpConsumerBeta INSTANCE = new NoOpConsumerBeta();

    public NoOpConsumerBeta() {}

    @Override
    public final void accept(Object obj) {
        // no-op
    }
}
