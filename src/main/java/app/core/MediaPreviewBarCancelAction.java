/*
 * ClickAction for the preview bar whose onCancel calls the fragment's onCancelMedia. It is built
 * with the fragment's view binding and the fragment, and holds both for its lifetime.
 */
package app.core;

import com.renviro.ontalk.ui.media.MediaPreviewBarFragment;
import com.renviro.ontalk.ui.media.MediaPreviewBarFragment_ViewBinding;

public final class MediaPreviewBarCancelAction extends ClickAction
{
  private MediaPreviewBarFragment_ViewBinding binding;
  private MediaPreviewBarFragment fragment;

  public MediaPreviewBarCancelAction(MediaPreviewBarFragment_ViewBinding paramMediaPreviewBarFragment_ViewBinding, MediaPreviewBarFragment paramMediaPreviewBarFragment)
  {
    this.binding = paramMediaPreviewBarFragment_ViewBinding;
    this.fragment = paramMediaPreviewBarFragment;
  }

  @Override public final void onCancel()
  {
    this.fragment.onCancelMedia();
  }
}
