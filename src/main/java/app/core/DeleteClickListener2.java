/*
 * Calls the contact card activity's startVideoCall on every click, whatever view was clicked; the
 * activity is fixed at construction.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.contact.ContactCardActivity;

public final class DeleteClickListener2 implements View.OnClickListener {
    private final ContactCardActivity activity;

    public DeleteClickListener2(ContactCardActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startVideoCall();
        return;
    }
}
