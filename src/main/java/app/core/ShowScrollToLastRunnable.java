/*
 * Makes the fragment's scroll-to-last button visible when run; as a Runnable, the change can be
 * posted to run later.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

public final class ShowScrollToLastRunnable implements Runnable {
  private ChatMessageFragment fragment;

  public ShowScrollToLastRunnable(ChatMessageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void run() {
    fragment.mScrollToLast.setVisibility(View.VISIBLE);
  }
}
