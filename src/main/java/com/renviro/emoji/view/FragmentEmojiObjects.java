/*
 * Picker page listing EmojiTable.emojiObjects; onAttach wraps the array as a fixed-size list
 * before the grid is built.
 */
package com.renviro.emoji.view;

import android.content.Context;

import java.util.Arrays;

import app.core.EmojiTable;

public class FragmentEmojiObjects extends FragmentEmoji {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mData = Arrays.asList(EmojiTable.emojiObjects);
    }
}
