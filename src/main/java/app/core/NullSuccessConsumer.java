/*
 * Shared Consumer whose accept ignores its argument, offered as INSTANCE.
 */
package app.core;

public final class NullSuccessConsumer implements Consumer
{
    public static final NullSuccessConsumer INSTANCE = new NullSuccessConsumer();

    @Override
    public final void accept(Object arg0)
    {
    }
}
