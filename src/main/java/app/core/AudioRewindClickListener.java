/*
 * Skips the audio player back three seconds on each click, then refreshes the controller's
 * progress display and shows the controller.
 */
package app.core;

import android.view.View;

import com.renviro.common.widget.AudioControllerView;

public final class AudioRewindClickListener
    implements View.OnClickListener
{
    private AudioControllerView audioView;

    public AudioRewindClickListener(AudioControllerView audioView)
    {
        this.audioView = audioView;
    }

    public final void onClick(View v)
    {
        // With no player attached there is nothing to seek, so the click is ignored.
        if (audioView.mPlayer == null) return;

        // The target is the current position minus 3000 ms, e.g. 12000 becomes 9000; near the
        // start the result can be negative and is passed to seekTo as is.
        audioView.mPlayer.seekTo(audioView.mPlayer.getCurrentPosition() - 3000);
        audioView.setProgress();
        audioView.show(0);
    }
}
