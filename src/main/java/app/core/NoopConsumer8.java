/*
 * Consumer whose accept ignores any item; use the shared, stateless INSTANCE.
 */
package app.core;

final class NoopConsumer8 implements Consumer {
    public static final NoopConsumer8 INSTANCE = new NoopConsumer8();

    public NoopConsumer8() {
    }

    @Override
    public final void accept(Object item) {
    }
}
