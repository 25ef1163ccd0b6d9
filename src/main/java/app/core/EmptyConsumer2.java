/*
 * Consumer that discards every item it receives; use the shared INSTANCE.
 */
package app.core;

public final class EmptyConsumer2 implements Consumer {
    public static final EmptyConsumer2 INSTANCE = new EmptyConsumer2();

    @Override
    public final void accept(Object item) {
    }
}
