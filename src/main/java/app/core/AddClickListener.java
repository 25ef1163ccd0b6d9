/*
 * Forwards every click to the contact card activity's hideBanner, whatever view was clicked; the
 * activity is fixed when the listener is built.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.contact.ContactCardActivity;

public final class AddClickListener implements View.OnClickListener {
    private final ContactCardActivity activity;

    public AddClickListener(ContactCardActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideBanner();
        return;
    }
}
