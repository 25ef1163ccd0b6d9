/*
 * Consumer that forwards a received failure value to the listener's onError, casting it to
 * Throwable before the call.
 */
package app.core;

final class LbFailureAdapter implements ValueConsumer
{
    private final ResultCallback2 listener;

    public LbFailureAdapter(ResultCallback2 listener)
    {
        this.listener = listener;
    }

    @Override
    public void accept(Object value)
    {
        listener.onError((Throwable) value);
    }
}
