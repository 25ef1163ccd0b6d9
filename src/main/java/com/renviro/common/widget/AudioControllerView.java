/*
 * Builds a bottom bar of playback controls in code and drives a MediaPlayerControl from it. The
 * view attaches itself to an anchor, and show and hide switch its visibility. While shown, a
 * main-looper handler keeps posting SHOW_PROGRESS to refresh the seek bar and times on each whole
 * second of playback, and a delayed FADE_OUT hides the bar. The pause button toggles playback and
 * pins the bar open; mDragging, when set, keeps setProgress from moving the bar.
 */
package com.renviro.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.core.AudioForwardClickListener;
import app.core.AudioRewindClickListener;
import app.core.AudioSeekBarListener;

/**
 * Playback controls laid over the bottom of an anchor view: rewind, play/pause, forward, the
 * position and length, and a seek bar running from 0 to 1000.
 */
public class AudioControllerView extends FrameLayout {

    /** The player the controls drive. */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        /**
         * setProgress multiplies this by ten, so 0 to 100 fills the 0 to 1000 secondary progress.
         */
        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen();
    }

    /**
     * Message codes for mHandler: FADE_OUT hides the controls, SHOW_PROGRESS refreshes them and
     * reschedules itself.
     */
    static final int FADE_OUT = 1;
    static final int SHOW_PROGRESS = 2;

    public MediaPlayerControl mPlayer;
    /**
     * While true, setProgress returns 0 without touching the bar or times, and the SHOW_PROGRESS
     * loop stops rescheduling.
     */
    public boolean mDragging;
    public final Handler mHandler = new MessageHandler(this);
    public TextView mCurrentTime;
    public TextView mEndTime;
    protected SeekBar mProgress;
    protected ImageButton mPauseButton;
    protected ImageButton mFfwdButton;
    protected ImageButton mRewButton;
    protected final LinearLayout mBar;
    private ViewGroup mAnchor;
    /**
     * Starts false, so the first show() fills in the progress before revealing the controls.
     */
    private boolean mShowing;

    public AudioControllerView(Context context) {
        super(context);
        mBar = new LinearLayout(context);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mRewButton = addButton(android.R.drawable.ic_media_rew);
        mPauseButton = addButton(android.R.drawable.ic_media_pause);
        mFfwdButton = addButton(android.R.drawable.ic_media_ff);
        mCurrentTime = new TextView(context);
        mBar.addView(mCurrentTime);
        mProgress = new SeekBar(context);
        mProgress.setMax(1000);
        // Zero width with weight 1 gives the seek bar whatever width the buttons and time labels
        // leave.
        mBar.addView(mProgress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mEndTime = new TextView(context);
        mBar.addView(mEndTime);
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Listeners are attached last, once every control they refer to exists.
        wireControls();
    }

    private ImageButton addButton(int icon) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        mBar.addView(button);
        return button;
    }

    /** Connects the buttons and the seek bar to their handlers. */
    protected void wireControls() {
        mPauseButton.setOnClickListener(new PauseClickListener(this));
        mFfwdButton.setOnClickListener(new AudioForwardClickListener(this));
        mRewButton.setOnClickListener(new AudioRewindClickListener(this));
        mProgress.setOnSeekBarChangeListener(new AudioSeekBarListener(this));
    }

    /**
     * Refreshes the icon so it matches the new player's state at once.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePausePlay();
    }

    /** Places the controls over the bottom of the given view. */
    public void setAnchorView(ViewGroup view) {
        // A view can have only one parent, so it leaves the old anchor before joining the new one;
        // a null anchor just detaches it.
        if (mAnchor != null) {
            mAnchor.removeView(this);
        }
        mAnchor = view;
        if (view != null) {
            view.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /** Shows the controls for three seconds. */
    public void show() {
        show(3000);
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** Shows the controls; they hide again after timeout milliseconds, or stay for 0. */
    public void show(int timeout) {
        // Progress is filled in before the bar becomes visible, so it does not first appear with
        // stale times.
        if (!mShowing) {
            setProgress();
            setVisibility(VISIBLE);
            mShowing = true;
        }
        updatePausePlay();
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        // Removing any pending FADE_OUT means only the latest timeout counts: show(3000) then
        // show(0) leaves the controls up with no hide scheduled.
        mHandler.removeMessages(FADE_OUT);
        if (timeout != 0) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
        }
    }

    public void hide() {
        if (mShowing) {
            // Stops the refresh loop so a hidden bar no longer polls the player.
            mHandler.removeMessages(SHOW_PROGRESS);
            setVisibility(GONE);
            mShowing = false;
        }
    }

    /** Moves the seek bar and the times to the player's position; returns the position. */
    public int setProgress() {
        // With no player or a drag in progress the UI is left as is and 0 is reported.
        if (mPlayer == null || mDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            // Long arithmetic avoids int overflow, since 3,000,000 ms times 1000 exceeds
            // Integer.MAX_VALUE; 45,000 of 180,000 ms gives 250 of 1000. With no positive duration
            // the bar keeps its old position.
            mProgress.setProgress((int) (1000L * position / duration));
        }
        mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mEndTime.setText(stringForTime(duration));
        mCurrentTime.setText(stringForTime(position));
        return position;
    }

    /** Shows pause while playing and play otherwise. */
    public void updatePausePlay() {
        if (mPlayer != null) {
            mPauseButton.setImageResource(mPlayer.isPlaying()
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    public void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    /** Milliseconds as m:ss, or h:mm:ss from an hour. */
    public String stringForTime(int timeMs) {
        // Truncates to whole seconds: 3,725,000 ms gives 3725 s, so hours 1, minutes 2, seconds 5,
        // or "1:02:05"; 65,000 ms gives "1:05".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A parent's enabled state does not reach its children, so each control is set
        // individually.
        mPauseButton.setEnabled(enabled);
        mFfwdButton.setEnabled(enabled);
        mRewButton.setEnabled(enabled);
        mProgress.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    private static final class PauseClickListener implements View.OnClickListener {
        private final AudioControllerView view;

        PauseClickListener(AudioControllerView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            view.doPauseResume();
            // Timeout 0 keeps the controls on screen after a tap, with the icon refreshed and the
            // progress loop restarted.
            view.show(0);
        }
    }

    /** Hides the controls (FADE_OUT) and keeps the progress moving (SHOW_PROGRESS). */
    private static final class MessageHandler extends Handler {
        /**
         * Queued messages hold the handler, so the weak reference lets the view be collected even
         * with messages pending.
         */
        private final WeakReference<AudioControllerView> viewRef;

        MessageHandler(AudioControllerView view) {
            // The main looper makes every view update in handleMessage run on the UI thread.
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioControllerView view = viewRef.get();
            // Once the view is gone or has no player, both message types are dropped, which ends
            // the loop.
            if (view == null || view.mPlayer == null) {
                return;
            }
            if (msg.what == FADE_OUT) {
                view.hide();
            } else if (msg.what == SHOW_PROGRESS) {
                int position = view.setProgress();
                if (!view.mDragging && view.mShowing && view.mPlayer.isPlaying()) {
                    // Waits until the next whole second of playback: at 2,300 ms the delay is 700
                    // ms. The loop continues only while shown, playing and not being dragged.
                    sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 1000 - (position % 1000));
                }
            }
        }
    }
}
