/*
 * Calls the contact card activity's startVoiceCall on every click, whatever view was clicked; the
 * activity is fixed at construction.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.contact.ContactCardActivity;

public final class EditClickListener implements View.OnClickListener {
    private final ContactCardActivity activity;

    public EditClickListener(ContactCardActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startVoiceCall();
        return;
    }
}
