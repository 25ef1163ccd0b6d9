/*
 * Consumer that casts each value to Throwable and reads its message without keeping it; INSTANCE
 * is a shared copy.
 */
package app.core;

final class ThrowableMessageLogger implements Consumer
{
    public static final ThrowableMessageLogger INSTANCE;

    @Override
    public final void accept( final Object o )
    {
        ( (Throwable) o ).getMessage();
    }

    public ThrowableMessageLogger()
    {
    }

    static {
        INSTANCE = new ThrowableMessageLogger();
    }
}
