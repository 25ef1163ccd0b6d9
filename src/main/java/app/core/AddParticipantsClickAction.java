/*
 * Forwards a click to AddGroupParticipantsActivity.addParticipantsToGroup. The constructor records
 * the binding and the activity, and each onClick calls into that activity; the action holds no
 * other state.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.AddGroupParticipantsActivity;
import com.renviro.ontalk.ui.conversation.AddGroupParticipantsActivity_ViewBinding;

public final class AddParticipantsClickAction extends ClickAction {

    private AddGroupParticipantsActivity_ViewBinding binding;
    private AddGroupParticipantsActivity activity;

    public AddParticipantsClickAction(AddGroupParticipantsActivity_ViewBinding binding, AddGroupParticipantsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        activity.addParticipantsToGroup();
    }
}
