/*
 * ˊ ignores its argument; INSTANCE is a shared reusable instance.
 */
package app.core;

import app.core.aDh;

final class NoopConsumer6 implements aDh {

    public static final NoopConsumer6 INSTANCE = new NoopConsumer6();

    public NoopConsumer6() {
    }

    @Override
    public final void ˊ(Object room) {

    }
}
