package app.core;

import com.renviro.ontalk.ui.contact.ContactInfoActivity;

/**
 * Hands the loaded note to the screen.
 */
public final class NoteResultConsumer implements Consumer {
    private final ContactInfoActivity.NoteCallback callback;

    public NoteResultConsumer(ContactInfoActivity.NoteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object note) {
        callback.onSuccess((TrackableItem) note);
    }
}
