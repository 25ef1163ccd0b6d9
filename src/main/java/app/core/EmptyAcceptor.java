/*
 * A Consumer that discards every value; INSTANCE can be shared because it holds no state.
 */
package app.core;

final class EmptyAcceptor implements Consumer {

    @Override
    public final void accept(Object object) {
    }

    public static final EmptyAcceptor INSTANCE = new EmptyAcceptor();

    public EmptyAcceptor() {
    }
}
