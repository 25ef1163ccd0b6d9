/*
 * Starts the recording fragment's playback on every click of the attached view, without checking
 * the current state first.
 */
package app.core;

import android.view.View;

final class PlayerControlClickListener

  implements View.OnClickListener {

  private AudioRecordingFragment fragment;

  PlayerControlClickListener(AudioRecordingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    AudioRecordingFragment.startPlayback(fragment);
  }

}
