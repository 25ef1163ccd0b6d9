package app.core;

/**
 * Reads the throwable's message and drops it, so the error goes no further.
 */
final class ErrorMessageConsumer implements Consumer
{
    public static final ErrorMessageConsumer INSTANCE;

    @Override
    public final void accept( final Object o )
    {
        ( (Throwable) o ).getMessage();
    }

    public ErrorMessageConsumer()
    {
    }

    static {
        INSTANCE = new ErrorMessageConsumer();
    }
}
