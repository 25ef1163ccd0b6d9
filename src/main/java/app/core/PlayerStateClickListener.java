package app.core;

import android.view.View;

final class PlayerStateClickListener

  implements View.OnClickListener {

  private AudioRecordingFragment fragment;

  PlayerStateClickListener(AudioRecordingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {

    // RECORDING stops the recording and PLAYING stops playback. A click in any other state does
    // nothing.
    if (fragment.state == AudioRecordingFragment.RecordingState.RECORDING)
      AudioRecordingFragment.stopRecording(fragment);
    else if (fragment.state == AudioRecordingFragment.RecordingState.PLAYING)
      fragment.stopPlayback();

  }

}
