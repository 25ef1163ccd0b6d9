/*
 * Consumer for GroupInfoActivity's exit flow: each input is cast to Boolean and passed to
 * ExitCallback.onSuccess, and any other input type throws ClassCastException.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

public final class GroupBooleanForwarder implements Consumer {
    private final GroupInfoActivity.ExitCallback target;

    @Override
    public final void accept(Object input) {
        target.onSuccess((Boolean) input);
    }

    public GroupBooleanForwarder(GroupInfoActivity.ExitCallback exitCallback) {
        this.target = exitCallback;
    }
}
