/*
 * A Consumer whose accept ignores its argument; the single INSTANCE holds no state.
 */
package app.core;

final class EmptyConsumer implements Consumer {

    @Override
    public final void accept(Object object) {
    }

    public static final EmptyConsumer INSTANCE = new EmptyConsumer();

    public EmptyConsumer() {
    }
}
