package app.core;

import java.util.ArrayList;

/**
 * Passes the value on as an ArrayList. Any other type throws ClassCastException.
 */
public final class ListSuccessAdapter implements ValueConsumer
{
    private final ChatLoadCallback listener;

    public ListSuccessAdapter(ChatLoadCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void accept(Object value)
    {
        listener.onSuccess((ArrayList) value);
    }
}
