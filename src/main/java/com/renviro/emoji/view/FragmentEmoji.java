/*
 * Base for the emoji picker pages: each page shows a list of emoji in a grid. On a tap it stamps
 * the emoji with the current time, hands it to the registered listener and moves it to the front
 * of the stored recent list. Subclasses fill mData in onAttach, which runs before onViewCreated
 * hands that list to the grid adapter. Taps do nothing until setOnEmojiClickListener has been
 * called.
 */
package com.renviro.emoji.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import app.core.Emoji;
import app.core.EmojiGridAdapter;
import app.core.FragmentHelper;
import core.R;
import app.core.RecentEmojiStore;

abstract public class FragmentEmoji extends FragmentHelper implements AdapterView.OnItemClickListener {

    public interface OnEmojiClickListener {
        void onEmojiClicked(Emoji emoji);
    }

    private OnEmojiClickListener onEmojiClickListener;
    protected List<Emoji> mData;
    protected EmojiGridAdapter mGridAdapter;
    protected GridView mGridView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.emoji_grid, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        mGridView = (GridView) view.findViewById(R.id.emoji_grid);
        mGridAdapter = new EmojiGridAdapter(view.getContext(), mData);
        mGridView.setAdapter(mGridAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener the tap is ignored entirely, so nothing is recorded as recent either.
        if (onEmojiClickListener != null) {
            Emoji emoji = (Emoji) parent.getItemAtPosition(position);
            java.util.Date date = new java.util.Date();
            // The time is set before the listener runs, so the listener already sees the moment of
            // this tap.
            emoji.timestamp = new Timestamp(date.getTime());
            onEmojiClickListener.onEmojiClicked(emoji);
            addEmojiToRecent(emoji);
        }
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        onEmojiClickListener = listener;
    }

    /**
     * Rebuilds the list with the tapped emoji first and the others in their stored order, matched
     * by Emoji.equals. Example: stored [A, B, C] and tap B gives [B, A, C]; tap D gives [D, A, B,
     * C].
     */
    public void addEmojiToRecent(final Emoji emoji) {
        Context context = getContext();
        List<Emoji> recent;
        List<Emoji> newRecent = new ArrayList<Emoji>();
        recent = RecentEmojiStore.loadRecent(context);
        // add the new emoji to the beginning
        boolean duplicate = false;
        for (Emoji e : recent) {
            if (emoji.equals(e)) {
                newRecent.add(0, emoji); // add the emoji to the begining of the new recent emoji list
                duplicate = true;
            } else {
                newRecent.add(e); // add all other emoji to the list
            }
        }
        if(!duplicate) {
            newRecent.add(0, emoji); // add the emoji to the beggining
        }
        // save what shows up in the recently used tab (so it only saves a max amount)
        List<Emoji> toBeSaved = new ArrayList<Emoji>();
        // Keeps at most 30 from the front: with 30 stored and a new emoji, 31 entries result and
        // the last, oldest one is dropped.
        for(int i = 0; i < Math.min(newRecent.size(), 30); i++) {
            toBeSaved.add(newRecent.get(i));
        }
        RecentEmojiStore.saveRecent(context, toBeSaved);
    }
}
