package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

import rx.functions.Action1;

/**
 * Reports the changed self-destruct timer to the group screen.
 */
final class SelfDestructSuccess implements Action1<Object> {
    private final GroupInfoActivity.LeaveCallback callback;

    SelfDestructSuccess(GroupInfoActivity.LeaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Object result) {
        callback.onSuccess(result);
    }
}
