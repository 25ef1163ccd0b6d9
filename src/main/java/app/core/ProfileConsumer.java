/*
 * Casts each result to TrackableItem and passes it to NoteCallback.onSuccess; a value of any other
 * type throws ClassCastException before the callback runs.
 */
package app.core;

import com.renviro.ontalk.ui.contact.ContactInfoActivity;

import app.core.aDh;

public final class ProfileConsumer implements aDh {
    private final ContactInfoActivity.NoteCallback callback;

    @Override
    public final void ˊ(Object result) {
        callback.onSuccess((TrackableItem) result);
    }

    public ProfileConsumer(ContactInfoActivity.NoteCallback callback) {
        this.callback = callback;
    }
}
