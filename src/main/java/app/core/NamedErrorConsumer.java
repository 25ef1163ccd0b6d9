/*
 * Forwards each error, cast to Throwable, to ContactInfoActivity.NoteCallback.onError; unlike the
 * consumers that read the message first, it lets a null error reach the callback.
 */
package app.core;

import com.renviro.ontalk.ui.contact.ContactInfoActivity;

import app.core.aDh;

public final class NamedErrorConsumer implements aDh {
    private final String name;
    private final ContactInfoActivity.NoteCallback callback;

    @Override
    public final void ˊ(Object error) {
        callback.onError((Throwable) error);
    }

    public NamedErrorConsumer(String name, ContactInfoActivity.NoteCallback callback) {
        this.name = name;
        this.callback = callback;
    }
}
