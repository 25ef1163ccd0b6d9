package app.core;

import com.renviro.ontalk.ui.contact.ContactInfoActivity;

/**
 * Tells the screen the note load is done.
 */
public final class NoteCompleteAction implements Action {
    private final ContactInfoActivity.NoteCallback callback;

    public NoteCompleteAction(ContactInfoActivity.NoteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
