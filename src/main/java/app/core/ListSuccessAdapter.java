/*
 * Consumer that casts each received value to ArrayList and passes it to the listener's onSuccess;
 * values of other types fail the cast.
 */
package app.core;

import java.util.ArrayList;

public final class ListSuccessAdapter implements ValueConsumer
{
    private final ResultCallback2 listener;

    public ListSuccessAdapter(ResultCallback2 listener)
    {
        this.listener = listener;
    }

    @Override
    public void accept(Object value)
    {
        listener.onSuccess((ArrayList) value);
    }
}
