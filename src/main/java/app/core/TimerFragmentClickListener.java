/*
 * Confirms the timer dialog by calling the fragment's onConfirm each time the attached view is
 * clicked.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.TimerDialogFragment;

public final class TimerFragmentClickListener

  implements View.OnClickListener {

  private final TimerDialogFragment fragment;

  public TimerFragmentClickListener(TimerDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.onConfirm();
  }

}
