/*
 * Shared Consumer that drops every value it receives; callers can reuse the static INSTANCE.
 */
package app.core;

final class NullValueConsumer implements Consumer
{
    public static final NullValueConsumer INSTANCE = new NullValueConsumer();

    public NullValueConsumer()
    {
    }

    @Override
    public final void accept(Object arg0) {
    }
}
