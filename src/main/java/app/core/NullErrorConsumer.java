/*
 * Shared Consumer whose accept ignores its argument; the static INSTANCE can be reused everywhere.
 */
package app.core;

final class NullErrorConsumer implements Consumer
{
    public static final NullErrorConsumer INSTANCE = new NullErrorConsumer();

    public NullErrorConsumer()
    {
    }

    @Override
    public final void accept(Object arg0) {
    }
}
