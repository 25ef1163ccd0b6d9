/*
 * Consumer for errors in the group exit flow: each input is cast to Throwable and passed to
 * onError on the ExitCallback, which is reached through its ResultCallback2 type.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

public final class GroupErrorForwarder implements Consumer {
    private final GroupInfoActivity.ExitCallback target;

    @Override
    public final void accept(Object input) {
        ResultCallback2 callback = this.target;
        Throwable e = (Throwable) input;
        e.getMessage();
        callback.onError(e);
    }

    public GroupErrorForwarder(GroupInfoActivity.ExitCallback exitCallback) {
        this.target = exitCallback;
    }
}
