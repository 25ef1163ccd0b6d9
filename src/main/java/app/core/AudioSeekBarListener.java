/*
 * Drives the audio player from the controller's seek bar. While the user drags, the controller
 * stays shown and the handler's message 2 is removed; user moves seek the player live; on release
 * the display is refreshed and message 2 is sent again.
 */
package app.core;

import android.widget.SeekBar;

import com.renviro.common.widget.AudioControllerView;

public final class AudioSeekBarListener
    implements SeekBar.OnSeekBarChangeListener
{
    private AudioControllerView audioView;

    public AudioSeekBarListener(AudioControllerView audioView)
    {
        this.audioView = audioView;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seeker)
    {
        // 3600000 ms keeps the controller visible for an hour, long enough to cover the drag.
        audioView.show(3600000);
        audioView.mDragging = true;
        audioView.mHandler.removeMessages(2);
    }

    @Override
    public final void onProgressChanged(SeekBar seeker, int progress, boolean fromuser)
    {
        if (audioView.mPlayer == null) return;
        // Changes not made by the user are skipped, so only drags seek the player.
        if (!fromuser) return;

        // Seek bar progress runs from 0 to 1000 over the whole duration
        long newPos = (long) audioView.mPlayer.getDuration() * progress / 1000L;
        // For a 240000 ms track at progress 250, newPos = 240000 * 250 / 1000 = 60000 ms; the long
        // multiply avoids int overflow.
        audioView.mPlayer.seekTo((int) newPos);
        if (audioView.mCurrentTime != null) audioView.mCurrentTime.setText(audioView.stringForTime((int) newPos));
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seeker)
    {
        audioView.mDragging = false;
        audioView.setProgress();
        audioView.updatePausePlay();
        audioView.show(0);
        // Restarts the message that was removed when the drag started.
        audioView.mHandler.sendEmptyMessage(2);
    }
}
