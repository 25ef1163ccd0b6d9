/*
 * Shared Consumer whose accept does nothing with its argument, offered as the reusable static
 * INSTANCE.
 */
package app.core;

final class NullFailureConsumer implements Consumer
{
    public static final NullFailureConsumer INSTANCE = new NullFailureConsumer();

    public NullFailureConsumer()
    {
    }

    @Override
    public final void accept(Object arg0) {
    }
}
