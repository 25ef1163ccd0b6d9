/*
 * Lets the base listener switch the pager to the tapped tab, then copies the current item of
 * pagerHolder into the adapter's selectedPage. The pager passed to the base listener and
 * pagerHolder are separate arguments and may differ.
 */
package app.core;

import android.support.design.widget.TabLayout;

public final class SharePagerTabListener extends TabLayout.ViewPagerOnTabSelectedListener {
    private SharePagerAdapter pagerAdapter;
    private EmojiKeyboardPager pagerHolder;

    public SharePagerTabListener(SharePagerAdapter sharePagerAdapter, EmojiKeyboardPager emojiKeyboardPager, EmojiKeyboardPager pagerHolder) {
        super(emojiKeyboardPager);
        pagerAdapter = sharePagerAdapter;
        this.pagerHolder = pagerHolder;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        // Runs after the base call, so it reads the position after the pager has moved.
        pagerAdapter.selectedPage = pagerHolder.getCurrentItem();
    }
}
