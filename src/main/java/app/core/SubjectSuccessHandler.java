package app.core;

import com.renviro.ontalk.ui.conversation.EditGroupSubjectActivity;

public final class SubjectSuccessHandler implements aDh {

    /**
     * Creates a new instance
     *
     * @param listener the callback to be notified
     */
    public SubjectSuccessHandler(EditGroupSubjectActivity.SubjectCallback
                                       listener) {
        this.listener = listener;
    }

    @Override
    public void ˊ(Object group) {
        // The listener receives the group itself. Other value types throw ClassCastException.
        listener.onSuccess((RoomDetails) group);
    }

    private final EditGroupSubjectActivity.SubjectCallback listener;
}
