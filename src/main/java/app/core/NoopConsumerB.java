/*
 * Shared Consumer instance whose accept ignores any object, including null.
 */
package app.core;

final class NoopConsumerB implements Consumer {
    public static final NoopConsumerB INSTANCE = new NoopConsumerB();

    @Override
    public final void accept(Object obj) {
    }
}
