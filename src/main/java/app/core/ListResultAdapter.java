/*
 * Consumer that delivers a received value to the listener's onSuccess as an ArrayList; values of
 * other types fail the cast.
 */
package app.core;

import java.util.ArrayList;

final class ListResultAdapter implements ValueConsumer
{
    private final ResultCallback2 listener;

    public ListResultAdapter(ResultCallback2 listener)
    {
        this.listener = listener;
    }

    @Override
    public void accept(Object value)
    {
        listener.onSuccess((ArrayList) value);
    }
}
