/*
 * Wraps CaptionInputFragment's sendImage as a ClickAction. Each execute sends through the fragment
 * supplied at construction, which is stored alongside the view binding.
 */
package app.core;

import com.renviro.ontalk.ui.media.CaptionInputFragment;
import com.renviro.ontalk.ui.media.CaptionInputFragment_ViewBinding;

public final class SendImageClickAction

  extends ClickAction {

  private CaptionInputFragment_ViewBinding binding;
  private CaptionInputFragment fragment;

  public SendImageClickAction(CaptionInputFragment_ViewBinding binding, CaptionInputFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public final void execute() {

    fragment.sendImage();

  }

}
