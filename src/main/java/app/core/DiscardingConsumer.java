/*
 * Consumer whose accept ignores every value; INSTANCE is one shared, stateless copy.
 */
package app.core;

final class DiscardingConsumer implements Consumer
{
    public static final DiscardingConsumer INSTANCE;

    public DiscardingConsumer()
    {
    }

    @Override
    public final void accept( final Object o )
    {
    }

    static {
        INSTANCE = new DiscardingConsumer();
    }
}
