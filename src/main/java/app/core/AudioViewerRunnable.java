package app.core;

import com.renviro.ontalk.ui.media.AudioViewerFragment;

/**
 * Refreshes the fragment's audio view each time it runs.
 */
public final class AudioViewerRunnable

  implements Runnable {

  private final AudioViewerFragment fragment;

  public AudioViewerRunnable(AudioViewerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.refreshAudioView();
  }

}
