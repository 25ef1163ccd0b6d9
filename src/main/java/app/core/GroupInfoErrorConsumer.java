/*
 * Casts each value given to ˊ to Throwable and reports it through the photo update callback's
 * onError; a value of another type throws ClassCastException before the callback is reached.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

import app.core.aDh;

public final class GroupInfoErrorConsumer implements aDh
{
    private final GroupInfoActivity.PhotoUpdateCallback callback;

    @Override
    public final void ˊ(Object value)
    {
        Throwable e = (Throwable) value;
        e.getMessage();
        callback.onError(e);
    }

    public GroupInfoErrorConsumer(GroupInfoActivity.PhotoUpdateCallback callback)
    {
        this.callback = callback;
    }
}
