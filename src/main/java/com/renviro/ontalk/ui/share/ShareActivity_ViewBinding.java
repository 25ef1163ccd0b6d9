/*
 * Copies ShareActivity's toolbar, tabs, app bar, pager and two buttons from a root view into the
 * activity's fields, and routes OK-button clicks to a ShareNextListener built from this binding
 * and the activity. The constructor does every lookup at once. unbind reverses it, nulling the
 * fields and detaching the click listener, and a second unbind throws.
 */
package com.renviro.ontalk.ui.share;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.ShareNextListener;

import app.core.u631;

public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private ShareActivity activity;

    /**
     * Kept so unbind can still reach the OK button after the activity's field has been nulled.
     */
    private View okButtonView;

    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.activity = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager,
                "field 'mViewPager'", u631.class);

        View view;
        // Looked up once as a plain View so that the same view can be cast for the field and also
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.ok_button, "field 'mOkButton' and method 'onNext'");
        target.mOkButton = Utils.castView(view, R.id.ok_button, "field 'mOkButton'", Button.class);
        okButtonView = view;
        view.setOnClickListener(new ShareNextListener(this, target));
        target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mCancelButton'", Button.class);
    }

    @Override
    public void unbind() {
        ShareActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.mToolbar = null;
        target.mTabLayout = null;
        target.mAppBarLayout = null;
        target.mViewPager = null;
        target.mOkButton = null;
        target.mCancelButton = null;
        // Detaching the listener drops the ShareNextListener, which holds this binding and the
        // activity.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
