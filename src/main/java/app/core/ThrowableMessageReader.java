/*
 * Consumer that casts each value to Throwable and reads its message without keeping it; INSTANCE
 * is a shared copy.
 */
package app.core;

final class ThrowableMessageReader implements Consumer
{
    public static final ThrowableMessageReader INSTANCE;

    @Override
    public final void accept( final Object o )
    {
        ( (Throwable) o ).getMessage();
    }

    public ThrowableMessageReader()
    {
    }

    static {
        INSTANCE = new ThrowableMessageReader();
    }
}
