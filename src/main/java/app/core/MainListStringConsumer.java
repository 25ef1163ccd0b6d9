/*
 * Casts each value given to ˊ to String and passes it to the main list listener's onSuccess;
 * non-String values throw ClassCastException.
 */
package app.core;

import com.renviro.ontalk.ui.MainListActivity;

import app.core.aDh;

public final class MainListStringConsumer implements aDh
{
    private final MainListActivity.MainListListener listener;

    @Override
    public final void ˊ(Object value)
    {
        listener.onSuccess((String) value);
    }

    public MainListStringConsumer(MainListActivity.MainListListener listener)
    {
        this.listener = listener;
    }
}
