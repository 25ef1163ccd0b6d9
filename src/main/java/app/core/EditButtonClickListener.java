/*
 * Calls the contact info activity's onEditBtnClick from the ˊ() callback it overrides; the view
 * binding given to the constructor is not kept.
 */
package app.core;

import com.renviro.ontalk.ui.contact.ContactInfoActivity;
import com.renviro.ontalk.ui.contact.ContactInfoActivity_ViewBinding;

/**
 * The contact info's edit button.
 */
public final class EditButtonClickListener extends u1d09 {
    private final ContactInfoActivity activity;

    public EditButtonClickListener(ContactInfoActivity_ViewBinding binding, ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ˊ() {
        activity.onEditBtnClick();
    }
}
