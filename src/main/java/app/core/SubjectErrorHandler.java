/*
 * An error consumer for the group-subject update stream. It casts the error to Throwable and
 * passes it to the SubjectCallback's onError.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.EditGroupSubjectActivity;

public final class SubjectErrorHandler implements aDh {

    /**
     * Creates a new instance
     *
     * @param listener the callback to be notified
     */
    public SubjectErrorHandler(EditGroupSubjectActivity.SubjectCallback
                                       listener) {
        this.listener = listener;
    }

    @Override
    public void ˊ(Object error) {
        Throwable t = (Throwable) error;
        // The result of getMessage is discarded; the callback gets the Throwable itself.
        t.getMessage();
        listener.onError(t);
    }

    private final EditGroupSubjectActivity.SubjectCallback listener;
}
