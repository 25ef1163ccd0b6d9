/*
 * Passes a stream's error to the group screen's callback unchanged. Each call() invokes onError
 * once with the received Throwable. A null callback makes call() throw a NullPointerException.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

import rx.functions.Action1;

/**
 * Reports a failed group load for groupId.
 */
final class MembersError implements Action1<Throwable> {
    private final String groupId;
    private final GroupInfoActivity.SelfDestructCallback callback;

    MembersError(String groupId, GroupInfoActivity.SelfDestructCallback callback) {
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public final void call(Throwable error) {
        callback.onError(error);
    }
}
