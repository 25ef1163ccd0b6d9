/*
 * Tab listener that, through its ViewPager superclass, switches the pager page when a tab is
 * selected, and expands the activity's app bar with animation when the current tab is reselected.
 */
package app.core;

import android.support.design.widget.TabLayout;

import com.renviro.ontalk.ui.share.ShareActivity;

/**
 * Tab click listener for the ViewPager.
 */

public final class ShareTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
    private ShareActivity activity;

    public ShareTabSelectedListener(ShareActivity activity, EmojiKeyboardPager pager) {
        super(pager);
        this.activity = activity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Expand toolbar on tab reselected
        activity.mAppBarLayout.setExpanded(true, true);
    }
}
