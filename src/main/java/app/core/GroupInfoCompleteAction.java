/*
 * Forwards the ॱ signal of aDg to GroupInfoActivity's photo update callback as onComplete, passing
 * no value and keeping no state.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

import app.core.aDg;

public final class GroupInfoCompleteAction implements aDg
{
    private final GroupInfoActivity.PhotoUpdateCallback callback;

    @Override
    public final void ॱ()
    {
        callback.onComplete();
    }

    public GroupInfoCompleteAction(GroupInfoActivity.PhotoUpdateCallback callback)
    {
        this.callback = callback;
    }
}
