/*
 * Builds in code a frame holding a TextureView that fills it, plus a bar pinned to the bottom with
 * a position label, a stretching seek bar and a duration label. A click listener built with this
 * view is set on the texture. toggleControls flips the bar between visible and invisible.
 * setFullscreen sets the system UI flags and hides or shows the activity's action bar. The player,
 * the prepared flag and the callbacks are public fields, and of these only mCallback has a setter
 * here.
 */
package com.renviro.common.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.core.VideoFrameClickListener;

/**
 * A video surface with a controls bar (position, seek bar, time left) that a tap shows and hides,
 * and a full-screen mode that hides the system bars.
 */
public class TbsVideoView extends FrameLayout {

    public MediaPlayer mPlayer;
    public boolean mIsPrepared;
    public boolean mAutoFullscreen;
    /**
     * Made with no looper given, so it is bound to the looper of the thread that constructs the
     * view.
     */
    public Handler mHandler = new Handler();
    public SeekBar mSeeker;
    public TextView mLabelPosition;
    public TextView mLabelDuration;
    public View mControlsFrame;
    public TbsVideoCallback mCallback;
    public TbsVideoProgressCallback mProgressCallback;

    public TbsVideoView(Context context) {
        // Passes null attributes so that both constructors build the same child views.
        this(context, null);
    }

    public TbsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added first, so the frame draws it beneath the controls bar added later.
        TextureView texture = new TextureView(context);
        addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout controls = new LinearLayout(context);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        mLabelPosition = new TextView(context);
        controls.addView(mLabelPosition);
        mSeeker = new SeekBar(context);
        // Width 0 with weight 1 lets the seek bar take whatever space the two labels leave.
        controls.addView(mSeeker, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mLabelDuration = new TextView(context);
        controls.addView(mLabelDuration);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Kept so toggleControls can reach the bar.
        mControlsFrame = controls;
        texture.setOnClickListener(new VideoFrameClickListener(this));
    }

    public void setCallback(TbsVideoCallback callback) {
        mCallback = callback;
    }

    /** Shows the controls when hidden and hides them when shown. */
    public void toggleControls() {
        if (mControlsFrame != null) {
            // INVISIBLE, unlike GONE, keeps the bar's space in the layout. A bar that is GONE
            // counts as not visible and so becomes VISIBLE.
            mControlsFrame.setVisibility(mControlsFrame.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
        }
    }

    /** In full screen the status and navigation bars are hidden. */
    public void setFullscreen(boolean fullscreen) {
        // Immersive sticky lets a swipe bring the bars back for a moment before they hide again.
        // SYSTEM_UI_FLAG_VISIBLE clears the hiding flags.
        int flags = fullscreen
                ? SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : SYSTEM_UI_FLAG_VISIBLE;
        setSystemUiVisibility(flags);
        // The action bar changes only when the view's context is itself an Activity with a
        // framework action bar; otherwise only the flags change.
        if (getContext() instanceof Activity && ((Activity) getContext()).getActionBar() != null) {
            if (fullscreen) {
                ((Activity) getContext()).getActionBar().hide();
            } else {
                ((Activity) getContext()).getActionBar().show();
            }
        }
    }
}
