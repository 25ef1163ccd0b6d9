/*
 * MediaPlayer completion listener bound to one SoundPlayer and one playback target. When playback
 * finishes, it tells the player which target completed and ignores the MediaPlayer argument.
 */
package app.core;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final SoundPlayer soundPlayer;
    private final SoundPlayer.PlaybackTarget target;

    public PlaybackCompletionListener(SoundPlayer soundPlayer, SoundPlayer.PlaybackTarget playbackTarget) {
        this.soundPlayer = soundPlayer;
        this.target = playbackTarget;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.soundPlayer.onPlaybackCompleted(this.target);
    }
}
