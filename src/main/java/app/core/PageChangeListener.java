/*
 * Refreshes the media viewer's subtitle for the newly selected page; scroll progress and
 * scroll-state changes are ignored.
 */
package app.core;

import com.renviro.ontalk.ui.media.MediaViewerPagerActivity;

public final class PageChangeListener implements EmojiKeyboardPager.OnPageChangeListener {
    private MediaViewerPagerActivity activity;

    public PageChangeListener(MediaViewerPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        MediaViewerPagerActivity.refreshSubtitle(activity, position);
    }

    /**
     * Empty, because only page selection changes the subtitle.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
