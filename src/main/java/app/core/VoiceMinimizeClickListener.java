/*
 * Minimizes the call screen when clicked: the onAction hook from ClickAction forwards to
 * VoiceCallActivity.onMinimizeCallActivity. The view binding passed in is stored but not used
 * here.
 */
package app.core;

import com.renviro.ontalk.ui.call.VoiceCallActivity;
import com.renviro.ontalk.ui.call.VoiceCallActivity_ViewBinding;

/**
 * Click listener for minimizing call Activity
 */

public final class VoiceMinimizeClickListener extends ClickAction {
  private VoiceCallActivity_ViewBinding binding;
  private VoiceCallActivity activity;

  public VoiceMinimizeClickListener(VoiceCallActivity_ViewBinding binding, VoiceCallActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public final void onAction() {
    activity.onMinimizeCallActivity();
  }
}
