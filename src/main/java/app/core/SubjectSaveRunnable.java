package app.core;

import com.renviro.ontalk.ui.conversation.EditGroupSubjectActivity;

public final class SubjectSaveRunnable implements aDg {

    /**
     * Creates a new instance
     *
     * @param listener the callback to be notified
     */
    public SubjectSaveRunnable(EditGroupSubjectActivity.SubjectCallback
                                       listener) {
        this.listener = listener;
    }

    @Override
    public void ॱ() {
        // Runs the callback synchronously on whatever thread invokes this method.
        listener.onComplete();
    }

    private final EditGroupSubjectActivity.SubjectCallback listener;
}
