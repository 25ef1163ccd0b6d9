/*
 * Forwards the ॱ signal of aDg to the main list listener as onComplete, passing no value and
 * keeping no state.
 */
package app.core;

import com.renviro.ontalk.ui.MainListActivity;

import app.core.aDg;

public final class MainListCompleteAction implements aDg
{
    private final MainListActivity.MainListListener listener;

    @Override
    public final void ॱ()
    {
        listener.onComplete();
    }

    public MainListCompleteAction(MainListActivity.MainListListener listener)
    {
        this.listener = listener;
    }
}
