package app.core;

import com.renviro.ontalk.ui.media.AudioPreviewFragment;

/**
 * Wraps fragment.showController() so it can be passed wherever a Runnable is expected.
 */
public final class AudioPreviewRunnable implements Runnable {
  private final AudioPreviewFragment fragment;

  public AudioPreviewRunnable(AudioPreviewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.showController();
  }
}
