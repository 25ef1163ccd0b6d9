/*
 * Accepts any item, null included, and ignores it; INSTANCE serves as a shared stateless
 * singleton.
 */
package app.core;

final class DiscardConsumer implements Consumer {
    public static final DiscardConsumer INSTANCE = new DiscardConsumer();

    public DiscardConsumer() {
    }

    @Override
    public final void accept(Object item) {
    }
}
