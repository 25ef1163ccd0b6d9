/*
 * Keeps a horizontal strip of equally weighted tab views, one per page of the attached ViewPager's
 * adapter, made by the TabProvider or as plain views when none is set. A tap moves the pager to
 * that tab's page. Page changes come back through PageListener, which marks the matching tab
 * selected and passes each event on to the optional outside listener. The provider must be set
 * before setViewPager, because tabs are built only there, and the page count is read only at that
 * moment.
 */
package com.renviro.emoji.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tabs, one a page of a ViewPager, made by a TabProvider. Tapping a tab shows its page;
 * the tab of the page shown is selected.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /** Makes the view of one tab. */
    public interface TabProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    /**
     * The scroll view's only child; it holds the tabs in page order, so a tab's child index equals
     * its page index, which selectTab relies on.
     */
    private final LinearLayout tabStrip;
    private TabProvider tabProvider;
    /**
     * Optional. When set, it gets every pager event after this layout's own handling, plus one
     * onPageSelected from setViewPager for the starting page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager viewPager;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(TabProvider provider) {
        tabProvider = provider;
    }

    /** Also told of the pager's page changes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // Old tabs are cleared first, so a null pager or one with no adapter leaves an empty
        // strip.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pager.addOnPageChangeListener(new PageListener());
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Without a provider, each tab is a blank View that can still be tapped.
            View tab = tabProvider != null ? tabProvider.createTabView(tabStrip, i, adapter) : new View(getContext());
            // Width 0 with weight 1 gives each tab an equal share; since fillViewport stretches
            // the strip, three tabs on a 900 px wide layout get about 300 px each.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            tab.setOnClickListener(new TabClickListener(i));
            tabStrip.addView(tab, lp);
        }
        // The page listener hears only later changes, so the starting page's tab is selected here
        // and the outside listener is told directly.
        selectTab(pager.getCurrentItem());
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(pager.getCurrentItem());
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Exactly one tab, the one at position, ends up selected; a position outside the strip
            // clears them all.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    private final class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Uses the pager from the last setViewPager call; the page change comes back through
            // PageListener, which selects the tab.
            viewPager.setCurrentItem(position);
        }
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The tab is selected before the outside listener runs, so that listener already sees
            // the new selection.
            selectTab(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
