package app.core;

/**
 * Stateless, so the shared INSTANCE can be reused; accept ignores input.
 */
final class IgnoringConsumer implements Consumer
{
    public static final IgnoringConsumer INSTANCE;

    public IgnoringConsumer()
    {
    }

    @Override
    public final void accept( final Object o )
    {
    }

    static {
        INSTANCE = new IgnoringConsumer();
    }
}
