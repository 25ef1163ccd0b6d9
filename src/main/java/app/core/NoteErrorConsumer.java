package app.core;

import com.renviro.ontalk.ui.contact.ContactInfoActivity;

/**
 * Reports a failed note load for the jid to the screen.
 */
public final class NoteErrorConsumer implements Consumer {
    private final String jid;
    private final ContactInfoActivity.NoteCallback callback;

    public NoteErrorConsumer(String jid, ContactInfoActivity.NoteCallback callback) {
        this.jid = jid;
        this.callback = callback;
    }

    @Override
    public void accept(Object error) {
        callback.onError((Throwable) error);
    }
}
