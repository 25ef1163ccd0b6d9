/*
 * Extends AudioControllerView by wiring its pause, forward, rewind and progress controls to
 * listeners built with this view. It also adds a full-screen button to the controls bar, which
 * asks the attached player to toggle full screen.
 */
package com.renviro.common.widget;

import android.content.Context;
import android.widget.ImageButton;

import app.core.FullscreenClickListener;
import app.core.PlayPauseClickListener;
import app.core.SeekBackwardClickListener;
import app.core.SeekBarChangeListener;
import app.core.SeekForwardClickListener;

/**
 * The audio controls for a video, with a full-screen button; they hide three seconds after use.
 */
public class VideoControllerView extends AudioControllerView {

    public VideoControllerView(Context context) {
        super(context);
    }

    @Override
    protected void wireControls() {
        mPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        mFfwdButton.setOnClickListener(new SeekForwardClickListener(this));
        mRewButton.setOnClickListener(new SeekBackwardClickListener(this));
        mProgress.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        // A new button is made and appended after the inherited controls on each wireControls
        // call.
        ImageButton fullscreen = new ImageButton(getContext());
        fullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreen.setOnClickListener(new FullscreenClickListener(this));
        mBar.addView(fullscreen);
    }

    public void doToggleFullscreen() {
        // With no player attached, the full-screen button does nothing.
        if (mPlayer != null) {
            mPlayer.toggleFullScreen();
        }
    }
}
