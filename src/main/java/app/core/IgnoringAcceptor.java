/*
 * A Consumer that ignores every value it receives; the stateless INSTANCE can be shared.
 */
package app.core;

final class IgnoringAcceptor implements Consumer {

    @Override
    public final void accept(Object object) {
    }

    public static final IgnoringAcceptor INSTANCE = new IgnoringAcceptor();

    public IgnoringAcceptor() {
    }
}
