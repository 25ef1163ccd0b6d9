/*
 * Ignores every item passed to accept; the shared INSTANCE holds no state.
 */
package app.core;

public final class IgnoringConsumer2 implements Consumer {
    public static final IgnoringConsumer2 INSTANCE = new IgnoringConsumer2();

    @Override
    public final void accept(Object item) {
    }
}
