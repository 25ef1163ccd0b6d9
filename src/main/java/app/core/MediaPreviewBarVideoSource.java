/*
 * ByteSource that reads the fragment's current source on each call, returning its readBytes
 * result, or null when the fragment has no source.
 */
package app.core;

import com.renviro.ontalk.ui.media.MediaPreviewBarFragment;

public final class MediaPreviewBarVideoSource implements MediaBytesFetcherFactory.ByteSource
{
  private MediaPreviewBarFragment fragment;

  @Override public final byte[] getBytes()
  {
    return MediaPreviewBarFragment.getSource(this.fragment) != null ? MediaPreviewBarFragment.getSource(this.fragment).readBytes() : null;
  }

  public MediaPreviewBarVideoSource(MediaPreviewBarFragment paramMediaPreviewBarFragment)
  {
    this.fragment = paramMediaPreviewBarFragment;
  }
}
