package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

import app.core.aDh;

public final class GroupInfoResultConsumer implements aDh
{
    private final GroupInfoActivity.PhotoUpdateCallback callback;

    @Override
    public final void ˊ(Object value)
    {
        // The value must be a Pair3 or null, and any other type throws
        // ClassCastException.
        callback.onSuccess((Pair3) value);
    }

    public GroupInfoResultConsumer(GroupInfoActivity.PhotoUpdateCallback callback)
    {
        this.callback = callback;
    }
}
