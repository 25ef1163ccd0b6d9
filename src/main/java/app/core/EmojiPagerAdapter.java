/*
 * Backs the emoji keyboard's pager with six page fragments that are created once, with the
 * adapter, and returned by position; getCount fixes the count at six.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renviro.emoji.view.FragmentEmoji;
import com.renviro.emoji.view.FragmentEmojiNature;
import com.renviro.emoji.view.FragmentEmojiObjects;
import com.renviro.emoji.view.FragmentEmojiPeople;
import com.renviro.emoji.view.FragmentEmojiPlaces;
import com.renviro.emoji.view.FragmentEmojiRecent;
import com.renviro.emoji.view.FragmentEmojiSymbols;

/**
 * The six pages of the emoji keyboard: recent, people, nature, objects, places and symbols.
 */
public final class EmojiPagerAdapter extends FragmentPagerAdapter {

    /**
     * The pages are built with the adapter and kept in these fields, so getItem hands back the
     * same instance every time for a given position.
     */
    public final FragmentEmoji page1 = new FragmentEmojiRecent();
    public final FragmentEmoji page2 = new FragmentEmojiPeople();
    public final FragmentEmoji page3 = new FragmentEmojiNature();
    public final FragmentEmoji page4 = new FragmentEmojiObjects();
    public final FragmentEmoji page5 = new FragmentEmojiPlaces();
    public final FragmentEmoji page6 = new FragmentEmojiSymbols();

    public EmojiPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return page1;
            case 1:
                return page2;
            case 2:
                return page3;
            case 3:
                return page4;
            case 4:
                return page5;
            // Any position outside 0 to 4, negative or above 5 included, returns the symbols page.
            default:
                return page6;
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem; adding a page needs a new field, a new case
        // and a larger count.
        return 6;
    }
}
