/*
 * Binds ContactCardActivity's view fields to the views of its inflated layout by id and clears
 * them again. The constructor looks up every field as a required view of the given type. unbind
 * nulls the fields and may run only once per binding.
 */
package com.renviro.ontalk.ui.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public class ContactCardActivity_ViewBinding implements Unbinder {
  private ContactCardActivity target;

  public ContactCardActivity_ViewBinding(ContactCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // quoted field name appears in that error.
    target.mNameView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mNameView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.contact_card_avatar, "field 'mAvatarView'", ImageView.class);
    target.mMessageBtn = Utils.findRequiredViewAsType(source, R.id.contact_card_message, "field 'mMessageBtn'", ImageView.class);
    target.mCallVoiceBtn = Utils.findRequiredViewAsType(source, R.id.contact_card_call_voice, "field 'mCallVoiceBtn'", ImageView.class);
    target.mCallVideoBtn = Utils.findRequiredViewAsType(source, R.id.contact_card_call_video, "field 'mCallVideoBtn'", ImageView.class);
    target.mInfoBtn = Utils.findRequiredViewAsType(source, R.id.contact_card_info, "field 'mInfoBtn'", ImageView.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.contact_card_menu, "field 'mMenuLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactCardActivity target = this.target;
    // A second unbind call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference first, so later calls see it as cleared.
    this.target = null;

    // Nulling the fields lets the views be released while the activity object is still alive.
    target.mNameView = null;
    target.mAvatarView = null;
    target.mMessageBtn = null;
    target.mCallVoiceBtn = null;
    target.mCallVideoBtn = null;
    target.mInfoBtn = null;
    target.mMenuLayout = null;
  }
}
