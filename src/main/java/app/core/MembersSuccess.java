/*
 * Hands each loaded result to the group screen's callback as an untyped Object, unchanged. Each
 * call() invokes onSuccess once. A null callback makes call() throw a NullPointerException.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

import rx.functions.Action1;

/**
 * Hands the group loaded for groupId to the group screen.
 */
final class MembersSuccess implements Action1<Object> {
    private final String groupId;
    private final GroupInfoActivity.SelfDestructCallback callback;

    MembersSuccess(String groupId, GroupInfoActivity.SelfDestructCallback callback) {
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public final void call(Object result) {
        callback.onSuccess(result);
    }
}
