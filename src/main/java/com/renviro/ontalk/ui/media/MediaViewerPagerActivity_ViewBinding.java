/*
 * Finds the media viewer's toolbar, progress bar and pager in the source view and assigns them to
 * the activity's fields, after the parent binding has done its own lookups.
 */
package com.renviro.ontalk.ui.media;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.renviro.ontalk.R;

import app.core.EmojiKeyboardPager;
import butterknife.internal.Utils;

public class MediaViewerPagerActivity_ViewBinding extends ImmersiveActivity_ViewBinding {

    private MediaViewerPagerActivity target3;

    public MediaViewerPagerActivity_ViewBinding(MediaViewerPagerActivity target, View source) {
        super(target, source);
        target3 = target;

        // findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout
        // must contain all three ids.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", android.support.v7.widget.Toolbar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", EmojiKeyboardPager.class);
    }
}
