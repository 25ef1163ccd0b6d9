/*
 * Casts each value given to ˊ to Throwable and reports it through the main list listener's
 * onError; a value of another type throws ClassCastException first.
 */
package app.core;

import com.renviro.ontalk.ui.MainListActivity;

import app.core.aDh;

public final class MainListErrorConsumer implements aDh
{
    private final MainListActivity.MainListListener listener;

    @Override
    public final void ˊ(Object value)
    {
        Throwable e = (Throwable) value;
        e.getMessage();
        listener.onError(e);
    }

    public MainListErrorConsumer(MainListActivity.MainListListener listener)
    {
        this.listener = listener;
    }
}
