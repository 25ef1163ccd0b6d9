/*
 * Consumer whose accept ignores any item, null included, through the shared INSTANCE.
 */
package app.core;

final class NoOpConsumer9 implements Consumer {
    public static final NoOpConsumer9 INSTANCE = new NoOpConsumer9();

    public NoOpConsumer9() {
    }

    @Override
    public final void accept(Object item) {
    }
}
