/*
 * Shared Consumer that discards whatever it is given; one INSTANCE serves every caller.
 */
package app.core;

final class NullEventConsumer implements Consumer
{
    public static final NullEventConsumer INSTANCE = new NullEventConsumer();

    public NullEventConsumer()
    {
    }

    @Override
    public final void accept(Object arg0) {
    }
}
