/*
 * Shared Consumer instance whose accept ignores any object, including null.
 */
package app.core;

final class NoopConsumerA implements Consumer {
    public static final NoopConsumerA INSTANCE = new NoopConsumerA();

    @Override
    public final void accept(Object obj) {
    }
}
