/*
 * Supplies the tab strip with one tab view for each pager position by handing the request, with
 * the inflater given at construction, to the chat control fragment.
 */
package app.core;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renviro.emoji.view.SmartTabLayout;
import com.renviro.ontalk.ui.conversation.ChatControlFragment;

/**
 * Makes the emoji keyboard's tabs: one icon a page.
 */
public final class EmojiTabViewFactory implements SmartTabLayout.TabProvider {
    private final ChatControlFragment fragment;
    private final LayoutInflater inflater;

    /**
     * Both arguments are kept for the factory's lifetime and reused for every tab it builds.
     */
    public EmojiTabViewFactory(ChatControlFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // The view depends only on position, so tab 0 gets whatever icon the fragment makes for
        // position 0, whatever the adapter holds.
        return fragment.createIconView(inflater, container, position);
    }
}
