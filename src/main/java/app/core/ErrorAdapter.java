/*
 * Consumer that hands a received value to the listener's onError, casting it to Throwable first,
 * so any other type fails with ClassCastException.
 */
package app.core;

public final class ErrorAdapter implements ValueConsumer
{
    private final ResultCallback2 listener;

    public ErrorAdapter(ResultCallback2 listener)
    {
        this.listener = listener;
    }

    @Override
    public void accept(Object value)
    {
        listener.onError((Throwable) value);
    }
}
