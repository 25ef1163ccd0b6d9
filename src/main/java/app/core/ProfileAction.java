/*
 * Invokes ContactInfoActivity.NoteCallback.onComplete when ॱ runs, and holds no state and has no
 * side effect beyond that call.
 */
package app.core;

import com.renviro.ontalk.ui.contact.ContactInfoActivity;

import app.core.aDg;

public final class ProfileAction implements aDg {
    private final ContactInfoActivity.NoteCallback callback;

    @Override
    public final void ॱ() {
        callback.onComplete();
    }

    public ProfileAction(ContactInfoActivity.NoteCallback callback) {
        this.callback = callback;
    }
}
