/*
 * A shared aDh whose ˊ ignores its argument, usable wherever a consumer is required but nothing
 * should happen.
 */
package app.core;

import app.core.aDh;

public final class NoopConsumer7 implements aDh
{
    public static final NoopConsumer7 INSTANCE;

    static {
        INSTANCE = new NoopConsumer7();
    }

    @Override
    public final void ˊ(final Object unused) {
    }
}
