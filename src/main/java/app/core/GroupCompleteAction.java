/*
 * Action for the GroupInfoActivity exit flow whose run calls onComplete on the ExitCallback given
 * at construction.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

public final class GroupCompleteAction implements Action {
    private final GroupInfoActivity.ExitCallback target;

    @Override
    public final void run() {
        this.target.onComplete();
    }

    public GroupCompleteAction(GroupInfoActivity.ExitCallback exitCallback) {
        this.target = exitCallback;
    }
}
