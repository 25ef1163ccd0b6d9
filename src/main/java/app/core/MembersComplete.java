/*
 * An Action0 that passes the end of a stream to the group screen's callback. Each call() invokes
 * onComplete once. A null callback makes call() throw a NullPointerException.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

import rx.functions.Action0;

/**
 * Tells the group screen the load for groupId is done.
 */
final class MembersComplete implements Action0 {
    private final String groupId;
    private final GroupInfoActivity.SelfDestructCallback callback;

    MembersComplete(String groupId, GroupInfoActivity.SelfDestructCallback callback) {
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public final void call() {
        callback.onComplete();
    }
}
