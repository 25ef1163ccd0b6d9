/*
 * Forwards the throwable that an rx chain delivers, unchanged, to the group screen's
 * LeaveCallback.onError, on whichever thread the chain signals the error.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

import rx.functions.Action1;

/**
 * Reports a failed self-destruct change to the group screen.
 */
final class SelfDestructError implements Action1<Throwable> {
    private final GroupInfoActivity.LeaveCallback callback;

    SelfDestructError(GroupInfoActivity.LeaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Throwable error) {
        callback.onError(error);
    }
}
