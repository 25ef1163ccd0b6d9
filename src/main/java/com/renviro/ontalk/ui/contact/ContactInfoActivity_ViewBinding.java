/*
 * Binds ContactInfoActivity's annotated view fields from a root view and attaches the edit
 * button's click handling, then undoes both in unbind. The constructor fills every field through
 * Utils.findRequiredView or findRequiredViewAsType, which find each view by id and check its type.
 * unbind clears the fields and the listener and may run only once.
 */
package com.renviro.ontalk.ui.contact;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.talk.R;

import app.core.EditButtonClickListener;

public class ContactInfoActivity_ViewBinding implements Unbinder {
    private ContactInfoActivity target;

    private View editButtonView;

    public ContactInfoActivity_ViewBinding(final ContactInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarView'", ImageView.class);
        target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_msisdn, "field 'mSubtitleTextView'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mContactInfoContainer = Utils.findRequiredViewAsType(source, R.id.contact_info_container, "field 'mContactInfoContainer'", LinearLayout.class);
        target.mDesignationViewContainer = Utils.findRequiredViewAsType(source, R.id.contact_description_container,
                "field 'mDesignationViewContainer'", LinearLayout.class);
        target.mDesignationView = Utils.findRequiredViewAsType(source, R.id.tv_designation, "field 'mDesignationView'", TextView.class);
        target.mMobileViewContainer = Utils.findRequiredViewAsType(source, R.id.phone_container, "field 'mMobileViewContainer'", LinearLayout.class);
        target.mMobileView = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mMobileView'", TextView.class);
        // The divider is bound as a plain View, so no type check is needed.
        target.mContactInfoDivider = Utils.findRequiredView(source, R.id.divider, "field 'mContactInfoDivider'");
        target.mNoteView = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mNoteView'", TextView.class);
        target.mMediaView = Utils.findRequiredViewAsType(source, R.id.media_view, "field 'mMediaView'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onEditBtnClick'");
        editButtonView = view;
        // The listener gets both the binder and the target; the button is kept so unbind can
        // detach it.
        view.setOnClickListener(new EditButtonClickListener(this, target));
    }

    @Override
    public void unbind() {
        ContactInfoActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarLayout = null;
        target.mAvatarView = null;
        target.mSubtitleTextView = null;
        target.mToolbar = null;
        target.mContactInfoContainer = null;
        target.mDesignationViewContainer = null;
        target.mDesignationView = null;
        target.mMobileViewContainer = null;
        target.mMobileView = null;
        target.mContactInfoDivider = null;
        target.mNoteView = null;
        target.mMediaView = null;

        // Detaching the listener drops the button's link to the listener created in the
        // constructor.
        editButtonView.setOnClickListener(null);
        editButtonView = null;
    }
}
