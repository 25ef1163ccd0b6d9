/*
 * A Consumer that ignores every value; INSTANCE can be shared because it holds no state.
 */
package app.core;

final class NoOpAcceptorB implements Consumer {

    @Override
    public final void accept(Object object) {
    }

    public static final NoOpAcceptorB INSTANCE = new NoOpAcceptorB();

    public NoOpAcceptorB() {
    }
}
