/*
 * Picker page showing the stored recent emoji, loaded in onAttach; the empty override means taps
 * here never reorder or resave that list.
 */
package com.renviro.emoji.view;

import android.content.Context;

import app.core.Emoji;
import app.core.RecentEmojiStore;

public class FragmentEmojiRecent extends FragmentEmoji {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mData = RecentEmojiStore.loadRecent(context);
    }

    @Override
    public void addEmojiToRecent(Emoji emoji){
    }
}
