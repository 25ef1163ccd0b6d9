/*
 * Keeps the fragment's emoji tab icons in step with the pager. On each page selection it marks the
 * icon at the same index as selected and clears every other one; the scroll callbacks do nothing.
 */
package app.core;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * Marks the tab icon of the emoji page shown as selected and the others as not.
 */
public final class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ChatControlFragment fragment;

    public EmojiPageChangeListener(ChatControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The icons are fetched from the fragment on every selection, so the current array is
        // always the one used.
        ImageView[] icons = ChatControlFragment.getEmojiIcons(fragment);
        for (int i = 0; i < icons.length; i++) {
            // Null entries are skipped and do not stop the loop.
            if (icons[i] != null) {
                // The icon index must match the page index: selecting page 2 marks icons[2]. If
                // there are fewer icons than pages, no icon is marked for the extra pages.
                icons[i].setSelected(i == position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
