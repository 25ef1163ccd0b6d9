/*
 * A Consumer that discards each value; INSTANCE can be shared because it holds no state.
 */
package app.core;

final class NoOpConsumer4 implements Consumer {

    @Override
    public final void accept(Object object) {
    }

    public static final NoOpConsumer4 INSTANCE = new NoOpConsumer4();

    public NoOpConsumer4() {
    }
}
