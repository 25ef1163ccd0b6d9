package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

import rx.functions.Action0;

/**
 * Tells the group screen the self-destruct change is done.
 */
final class SelfDestructComplete implements Action0 {
    private final GroupInfoActivity.LeaveCallback callback;

    SelfDestructComplete(GroupInfoActivity.LeaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call() {
        callback.onComplete();
    }
}
