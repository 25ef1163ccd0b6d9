package app.core;

import com.renviro.ontalk.ui.media.AudioViewerFragment;

/**
 * Enables and shows the fragment's playback controls each time it runs.
 */
public final class AudioViewerRunnable

  implements Runnable {

  private final AudioViewerFragment fragment;

  public AudioViewerRunnable(AudioViewerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.enableAndShowControls();
  }

}
