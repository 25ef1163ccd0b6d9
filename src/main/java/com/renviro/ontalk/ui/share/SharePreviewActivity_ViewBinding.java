/*
 * Copies SharePreviewActivity's coordinator, toolbar, pager, thumbnail strip, mention suggestion
 * view and caption field from a root view into its fields, and nulls them again in unbind. Each
 * lookup is required, so a layout that lacks any of these ids fails at construction. Unlike the
 * ShareActivity binding, no listeners are attached here, so unbind has nothing to detach. Calling
 * unbind twice throws.
 */
package com.renviro.ontalk.ui.share;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.MentionEditText;
import app.core.MentionSuggestionView;

import app.core.u631;

public class SharePreviewActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which the guard in unbind relies on.
     */
    private SharePreviewActivity activity;

    public SharePreviewActivity_ViewBinding(SharePreviewActivity target, View source) {
        this.activity = target;

        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", u631.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);

        target.mMentionSuggestionLayout = Utils
                .findRequiredViewAsType(source, R.id.mention_suggestion_layout, "field 'mMentionSuggestionLayout'", MentionSuggestionView.class);
        target.mCaptionEditText = Utils.findRequiredViewAsType(source, R.id.text_input, "field 'mCaptionEditText'",
                MentionEditText.class);
    }

    @Override
    public void unbind() {
        SharePreviewActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a later unbind hits the guard, even though the fields below are
        // already null.
        this.activity = null;

        target.mCoordinatorLayout = null;
        target.mToolbar = null;
        target.mViewPager = null;
        target.mRecyclerView = null;
        target.mMentionSuggestionLayout = null;
        target.mCaptionEditText = null;
    }
}
