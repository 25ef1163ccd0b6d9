/*
 * Shared Consumer that ignores every value it receives; callers can reuse the static INSTANCE.
 */
package app.core;

final class NullAcceptConsumer implements Consumer
{
    public final static NullAcceptConsumer INSTANCE = new NullAcceptConsumer();

    public NullAcceptConsumer()
    {
    }

    @Override
    public final void accept(Object arg0) {
    }
}
