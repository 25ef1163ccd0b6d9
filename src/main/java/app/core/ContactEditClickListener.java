/*
 * Passes the edit field and the dialog to the activity's saveNote. The which argument is ignored,
 * so any button this listener is set on saves the note.
 */
package app.core;

import com.renviro.ontalk.ui.contact.ContactInfoActivity;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Saves the note typed into the edit dialog.
 */
public final class ContactEditClickListener implements DialogInterface.OnClickListener {
    private final ContactInfoActivity activity;
    private final EditText editText;

    public ContactEditClickListener(ContactInfoActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveNote(editText, dialog);
    }
}
