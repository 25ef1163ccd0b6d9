/*
 * Stateless aDh whose ˊ discards every value, with INSTANCE as a ready-made shared copy.
 */
package app.core;

import app.core.aDh;

final class NullConsumer implements aDh
{
    public static final NullConsumer INSTANCE = new NullConsumer();

    public NullConsumer()
    {
    }

    @Override
    public final void ˊ(final Object unused)
    {
    }
}
