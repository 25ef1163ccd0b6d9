/*
 * Carries a seek position from preparePlayer to the player's prepared callback. There
 * onPlayerReady marks the controller prepared, seeks unless the position is -1, and notifies the
 * listener.
 */
package app.core;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final MediaPlayerController owner;
    private final int position;

    public PreparedListener(MediaPlayerController owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.owner.onPlayerReady(this.position);
    }
}
