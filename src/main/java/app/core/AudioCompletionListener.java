/*
 * Stops the recording fragment's playback once the media player reports that the audio has
 * finished playing.
 */
package app.core;

import android.media.MediaPlayer;

final class AudioCompletionListener

  implements MediaPlayer.OnCompletionListener {

  private AudioRecordingFragment fragment;

  AudioCompletionListener(AudioRecordingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCompletion(MediaPlayer mediaPlayer) {
    fragment.stopPlayback();
  }

}
