/*
 * Reacts to the audio recorder's two limit events. Each one shows a short toast describing the
 * limit reached and then stops the fragment's recording.
 */
package app.core;

import android.widget.Toast;

public final class PlaybackCallback

  implements AudioRecorder.Listener {

  private AudioRecordingFragment fragment;

  PlaybackCallback(AudioRecordingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onLimitReached() {

    // The size limit is shown divided by 1,000,000, so a limit of 5,000,000 bytes reads as 5 in
    // the message.
    String text = String.format(fragment.getString(R.string.audio_limit_message), Math.round(fragment.maxSizeInBytes / 1000000L));
    Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
    AudioRecordingFragment.stopRecording(fragment);

  }

  @Override
  public final void onMaxReached() {

    // After showing either message the recording is stopped and reported as finished.
    String text = String.format(fragment.getString(R.string.audio_max_message), fragment.maxDurationInSeconds);
    Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
    AudioRecordingFragment.stopRecording(fragment);

  }

}
