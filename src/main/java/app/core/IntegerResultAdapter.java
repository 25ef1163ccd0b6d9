/*
 * Consumer that hands a received value to the listener's onSuccess as an Integer; values of other
 * types fail the cast.
 */
package app.core;

final class IntegerResultAdapter implements ValueConsumer
{
    private final ResultCallback2 listener;

    public IntegerResultAdapter(ResultCallback2 listener)
    {
        this.listener = listener;
    }

    @Override
    public void accept(Object value)
    {
        listener.onSuccess((Integer) value);
    }
}
