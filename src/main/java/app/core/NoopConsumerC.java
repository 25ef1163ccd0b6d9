/*
 * Shared Consumer instance whose accept ignores any object, including null.
 */
package app.core;

final class NoopConsumerC implements Consumer {
    public static final NoopConsumerC INSTANCE = new NoopConsumerC();

    @Override
    public final void accept(Object obj) {
    }
}
