/*
 * A Consumer whose accept does nothing with its argument; INSTANCE is a stateless shared instance.
 */
package app.core;

final class NoOpAcceptorC implements Consumer {

    @Override
    public final void accept(Object object) {
    }

    public static final NoOpAcceptorC INSTANCE = new NoOpAcceptorC();

    public NoOpAcceptorC() {
    }
}
