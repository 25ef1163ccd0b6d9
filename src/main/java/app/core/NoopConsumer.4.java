package app.core;

/**
 * Stateless, so the shared INSTANCE can be reused; accept ignores input.
 */
final class NoopConsumer implements Consumer
{
    public static final NoopConsumer INSTANCE;

    public NoopConsumer()
    {
    }

    @Override
    public final void accept( final Object o )
    {
    }

    static {
        INSTANCE = new NoopConsumer();
    }
}
