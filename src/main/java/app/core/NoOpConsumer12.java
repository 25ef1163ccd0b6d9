/*
 * Consumer that discards every argument; INSTANCE serves as a shared copy.
 */
package app.core;

public final class NoOpConsumer12 implements Consumer {
    public static final NoOpConsumer12 INSTANCE = new NoOpConsumer12();

    @Override
    public final void accept(Object obj) {}
}
